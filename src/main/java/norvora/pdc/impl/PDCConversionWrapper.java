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
 * This is a wrapper class to adapt a PDCConversion implementation to the
 * BatchMain interface.
 */
public class PDCConversionWrapper implements BatchMain {

  /** The class implementing the main */
  private final norvora.pdc.intf.PDCConversion pdcConversion;

  /**
   * Constructor to adapt batch main object
   *
   * @param pdcConversion The main object to wrap
   */
  public PDCConversionWrapper(
    final norvora.pdc.intf.PDCConversion pdcConversion) {

    // Only the report call is delegated. doExtraProcessing does no work and always returns null.
    this.pdcConversion = pdcConversion;
  }

  /**
   * Do extra processing (currently not used).
   *
   * @param key Batch process key.
   *
   * @param batchProcessParamterBLOB BLOB containing any additional parameters.
   *
   * @return The results from the batch. Unused.
   */
  @Override
  public BatchProcessingResult doExtraProcessing(
    final BatchProcessStreamKey key, final Blob batchProcessParamterBLOB)
    throws AppException, InformationalException {

    // Not used
    return null;
  }

  /**
   * Generates the batch report.
   *
   * @param instanceID The instance ID identifying a specific invocation of
   * the batch process.
   * @param batchProcessDtls The details of the batch process invoked.
   * @param processedBatchProcessChunkDtlsList The batch chunks to process.
   * @param unprocessedBatchProcessChunkDtlsList The batch chunks to be
   * skipped.
   */
  @Override
  public void sendBatchReport(final String instanceID,
    final BatchProcessDtls batchProcessDtls,
    final BatchProcessChunkDtlsList processedBatchProcessChunkDtlsList,
    final BatchProcessChunkDtlsList unprocessedBatchProcessChunkDtlsList)
    throws AppException, InformationalException {

    // All four arguments are passed unchanged, so the wrapped conversion builds the report from
    // exactly the processed and unprocessed chunk lists the framework supplies.
    pdcConversion.sendBatchReport(instanceID, batchProcessDtls,
      processedBatchProcessChunkDtlsList,
      unprocessedBatchProcessChunkDtlsList);

  }

}
