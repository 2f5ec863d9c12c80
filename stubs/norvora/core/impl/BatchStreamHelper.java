// Stand-in for the host platform: runs a chunked batch in this process: chunks, streams, report.
package norvora.core.impl;

import java.util.List;
import norvora.core.struct.BatchProcessChunkDtls;
import norvora.core.struct.BatchProcessChunkDtlsList;
import norvora.core.struct.BatchProcessChunkKey;
import norvora.core.struct.BatchProcessDtls;
import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingIDList;
import norvora.core.struct.BatchProcessingSkippedRecord;
import norvora.core.struct.BatchProcessingSkippedRecordList;
import norvora.core.struct.ChunkMainParameters;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.DateTime;

/**
 * The chunks of a run are rows of table BatchProcessChunk. Each record runs in a transaction of
 * its own; a record that throws is a skipped record and leaves nothing behind; a chunk whose
 * skipped-record handling or result throws (in a transaction of its own) stays unprocessed.
 */
public class BatchStreamHelper {

  static final String kChunks = "BatchProcessChunk";

  private DateTime startTime = DateTime.kZeroDateTime;

  public void setStartTime() {
    startTime = DateTime.getCurrentDateTime();
  }

  /**
   * Splits the IDs into chunks of the configured size (numbered from startChunkKey), runs the
   * stream on them here, then reports the processed and unprocessed chunks to the main process.
   */
  public void runChunkMain(String instanceID, Object parameters, BatchMain main,
    BatchProcessingIDList ids, ChunkMainParameters chunkMainParameters, BatchStream stream)
    throws AppException, InformationalException {
    int size = chunkMainParameters.chunkSize > 0 ? chunkMainParameters.chunkSize
      : Math.max(1, ids.dtls.size());
    for (int from = 0; from < ids.dtls.size(); from += size) {
      BatchProcessChunkDtls chunk = new BatchProcessChunkDtls();
      chunk.instanceID = instanceID;
      chunk.chunkID = chunkMainParameters.startChunkKey + from / size;
      chunk.parameters = parameters;
      chunk.recordIDList.dtls.addAll(ids.dtls.subList(from, Math.min(from + size, ids.dtls.size())));
      TableStore.insert(kChunks, chunk, "");
    }
    BatchProcessStreamKey streamKey = new BatchProcessStreamKey();
    streamKey.instanceID = instanceID;
    runStream(streamKey, stream);

    BatchProcessChunkDtlsList processed = new BatchProcessChunkDtlsList();
    BatchProcessChunkDtlsList unprocessed = new BatchProcessChunkDtlsList();
    for (BatchProcessChunkDtls chunk : TableStore.find(kChunks, streamKey,
      BatchProcessChunkDtls.class)) {
      (chunk.processedInd ? processed : unprocessed).dtls.addRef(chunk);
    }
    TableStore.remove(kChunks, streamKey);
    BatchProcessDtls batchProcessDtls = new BatchProcessDtls();
    batchProcessDtls.startDateTime = startTime;
    main.sendBatchReport(instanceID, batchProcessDtls, processed, unprocessed);
  }

  /** Processes the run's chunks that are not processed yet. */
  public void runStream(BatchProcessStreamKey key, BatchStream stream)
    throws AppException, InformationalException {
    List<BatchProcessChunkDtls> chunks =
      TableStore.find(kChunks, key, BatchProcessChunkDtls.class);
    for (BatchProcessChunkDtls chunk : chunks) {
      if (chunk.processedInd) {
        continue;
      }
      BatchProcessingSkippedRecordList skipped = new BatchProcessingSkippedRecordList();
      for (BatchProcessingID id : chunk.recordIDList.dtls) {
        try {
          BatchProcessingSkippedRecord record =
            TransactionInfo.run(true, () -> stream.processRecord(id, chunk.parameters));
          if (record != null) {
            skipped.dtls.addRef(record);
          }
        } catch (Exception e) {
          BatchProcessingSkippedRecord record = new BatchProcessingSkippedRecord();
          record.recordID = id.recordID;
          record.errorMessage = String.valueOf(e.getMessage());
          skipped.dtls.addRef(record);
        }
      }
      try {
        chunk.resultSummary = TransactionInfo.run(true, () -> {
          if (!skipped.dtls.isEmpty()) {
            stream.processSkippedCases(skipped);
          }
          return stream.getChunkResult(skipped.dtls.size());
        });
        chunk.processedInd = true;
      } catch (Exception e) {
        chunk.resultSummary = String.valueOf(e.getMessage());
      }
      BatchProcessChunkKey chunkKey = new BatchProcessChunkKey();
      chunkKey.instanceID = chunk.instanceID;
      chunkKey.chunkID = chunk.chunkID;
      TableStore.modify(kChunks, chunkKey, chunk);
    }
  }
}
