// Stand-in for the host platform: the stream of a chunked batch run: processes the records of a chunk.
package norvora.core.impl;

import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingSkippedRecord;
import norvora.core.struct.BatchProcessingSkippedRecordList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface BatchStream {

  /** Processes one record; a result that is not null names a skipped record. */
  BatchProcessingSkippedRecord processRecord(BatchProcessingID id, Object parameters)
    throws AppException, InformationalException;

  void processSkippedCases(BatchProcessingSkippedRecordList skippedRecords)
    throws AppException, InformationalException;

  /** The chunk's result text, given how many of its records were skipped. */
  String getChunkResult(int skippedRecordsCount) throws AppException, InformationalException;
}
