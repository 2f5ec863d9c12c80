package norvora.pdc.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

/**
 * Parameters of the batch process that resets the PDC conversion of modified participants.
 */
public final class ResetPDCConversionOnModifyKey extends Struct<ResetPDCConversionOnModifyKey> {

  public String instanceID = "";

  public DateTime lastWrittenDateTime = DateTime.kZeroDateTime;

  private static final long serialVersionUID = 1L;
}
