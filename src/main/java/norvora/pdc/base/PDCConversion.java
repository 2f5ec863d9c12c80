package norvora.pdc.base;

/**
 * Generic API for converting the pdc address object into an evidence object
 * exporter type. Each concrete conversion will implement it's type specific
 * helper methods in it's own impl class.
 */
@SuppressWarnings("unused")
public abstract class PDCConversion implements
  norvora.pdc.intf.PDCConversion {
}
