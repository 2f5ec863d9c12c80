package norvora.pdc.base;

/**
 * Entity that links a pdc and an email address structure.
 */
@SuppressWarnings("unused")
public abstract class PDCEmailAddress implements
  norvora.pdc.intf.PDCEmailAddress {
}
