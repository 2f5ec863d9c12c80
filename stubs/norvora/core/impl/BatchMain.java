// Stand-in for the host platform: the main process of a chunked batch run, as the helper calls it.
package norvora.core.impl;

import norvora.core.struct.BatchProcessChunkDtlsList;
import norvora.core.struct.BatchProcessDtls;
import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.BatchProcessingResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Blob;

public interface BatchMain {

  BatchProcessingResult doExtraProcessing(BatchProcessStreamKey key, Blob parameters)
    throws AppException, InformationalException;

  /** The report step, once every chunk has been handled. */
  void sendBatchReport(String instanceID, BatchProcessDtls batchProcessDtls,
    BatchProcessChunkDtlsList processedChunks, BatchProcessChunkDtlsList unprocessedChunks)
    throws AppException, InformationalException;
}
