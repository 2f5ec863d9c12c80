package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

/**
 * Counts of one chunk of the reset PDC conversion batch process.
 */
public final class ResetPDCConversionOnModifyResult
  extends Struct<ResetPDCConversionOnModifyResult> {

  public int recordsResetCount = 0;

  public int recordsSkippedCount = 0;

  private static final long serialVersionUID = 1L;
}
