package norvora.pdc.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

/**
 * This struct is used to return the results of the Participant PDC conversion job.
 */
public final class PDCConversionResult extends
Struct<PDCConversionResult> {
  /**
   * Record Count.
   */
  @DomainDefinitionAnnotation(
   main="RECORD_COUNT",
   mandatory=false,
   base="RECORD_COUNT"
  )
  public int recordsConvertedCount = 0;
  /**
   * Record Count.
   */
  @DomainDefinitionAnnotation(
   main="RECORD_COUNT",
   mandatory=false,
   base="RECORD_COUNT"
  )
  public int recordsSkippedCount = 0;

  /**
   * Both counters share the RECORD_COUNT domain and start at zero. Changing this number breaks
   * reading of older serialized instances.
   */
  private static final long serialVersionUID = -1217002891L;

}
