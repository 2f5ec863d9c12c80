package norvora.pdc.impl;

import norvora.core.impl.BatchMain;
import norvora.core.struct.BatchProcessChunkDtlsList;
import norvora.core.struct.BatchProcessDtls;
import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.BatchProcessingResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Blob;

/**
 *Wraps a ResetPDCConversionOnModify object so that it can be used as the
 *BatchMain of the batch process.
 *
 */
public class ResetPDCConversionOnModifyWrapper implements BatchMain {

  /**
   * This is the process that sendBatchReport calls are forwarded to.
   */
  private final norvora.pdc.intf.ResetPDCConversionOnModify resetPDCConversionOnModify;

  /**
   * 
   * @param resetPDCConversionOnModify ResetPDCConversionOnModify Object
   */
  public ResetPDCConversionOnModifyWrapper(
    norvora.pdc.intf.ResetPDCConversionOnModify resetPDCConversionOnModify) {
    this.resetPDCConversionOnModify = resetPDCConversionOnModify;
  }

  /**
   * This method is doing extra processing on the fully processed chunks after 
   * all chunks are processed. No implementation as processing is not required to 
   * perform in this scenario.
   */
  @Override
  public BatchProcessingResult doExtraProcessing(BatchProcessStreamKey key,
    Blob blob) throws AppException, InformationalException {

    // A null result means no extra processing is done after the chunks complete.
    return null;
  }

  /**
   * This method is used to generate the report at the end of the batch run.
   * This method calls the sendBatchReport() method of the 
   * ResetPDCConversionOnModify Object.
   */
  @Override
  public void sendBatchReport(String instanceID,
    BatchProcessDtls batchProcessDtls,
    BatchProcessChunkDtlsList processedBatchProcessChunkDtlsList,
    BatchProcessChunkDtlsList unprocessedBatchProcessChunkDtlsList)
    throws AppException, InformationalException {

    // This only forwards the call; the report is built and e-mailed by
    // ResetPDCConversionOnModify.sendBatchReport.
    resetPDCConversionOnModify.sendBatchReport(instanceID, batchProcessDtls,
      processedBatchProcessChunkDtlsList, unprocessedBatchProcessChunkDtlsList);

  }

}
