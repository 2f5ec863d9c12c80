/*
 * Memberless abstract base class that takes on the
 * norvora.pdc.intf.ResetPDCConversionOnModifyStream interface.
 */
package norvora.pdc.base;

@SuppressWarnings("unused")
public abstract class ResetPDCConversionOnModifyStream implements
  norvora.pdc.intf.ResetPDCConversionOnModifyStream {
}
