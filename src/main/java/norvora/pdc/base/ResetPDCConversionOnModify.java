package norvora.pdc.base;

/**
 * API to reset the conversion status when the pdc linked to the conversion is
 * changed.
 */
@SuppressWarnings("unused")
public abstract class ResetPDCConversionOnModify implements
  norvora.pdc.intf.ResetPDCConversionOnModify {
}
