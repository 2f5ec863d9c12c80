package norvora.pdc.base;

/**
 * Entity that links a pdc and an alternate name structure.
 */
@SuppressWarnings("unused")
public abstract class PDCAlternateName implements
  norvora.pdc.intf.PDCAlternateName {
}
