package norvora.pdc.base;

/**
 * Entity that links a pdc and an phone number structure.
 */
@SuppressWarnings("unused")
public abstract class PDCPhoneNumber implements
  norvora.pdc.intf.PDCPhoneNumber {
}
