package norvora.pdc.base;

/**
 * Entity that contains an alternate ID field for a pdc.
 */
@SuppressWarnings("unused")
public abstract class PDCAlternateID implements
  norvora.pdc.intf.PDCAlternateID {
}
