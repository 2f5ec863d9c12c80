package norvora.pdc.base;

/**
 * Entity that links a pdc and an address structure.
 */
@SuppressWarnings("unused")
public abstract class PDCAddress implements norvora.pdc.intf.PDCAddress {
}
