// Stand-in for the host platform: a record a batch stream could not process, and why.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BatchProcessingSkippedRecord extends Struct<BatchProcessingSkippedRecord> {

  public long recordID = 0L;

  public String errorMessage = "";
}
