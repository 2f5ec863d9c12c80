// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class BatchProcessingSkippedRecordList extends Struct<BatchProcessingSkippedRecordList> {

  public final ValueList<BatchProcessingSkippedRecord> dtls = new ValueList<BatchProcessingSkippedRecord>(BatchProcessingSkippedRecord.class);
}
