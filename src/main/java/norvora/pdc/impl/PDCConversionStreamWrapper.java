package norvora.pdc.impl;

import norvora.core.impl.BatchStream;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingSkippedRecord;
import norvora.core.struct.BatchProcessingSkippedRecordList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This is a wrapper class to adapt a stream process to the BatchStream
 * interface.
 */
public class PDCConversionStreamWrapper implements BatchStream {

  /** The class implementing the stream */
  private final norvora.pdc.intf.PDCConversionStream pdcConversionStream;

  /**
   * Constructor to create stream wrapper
   *
   * @param pdcConversionStream The stream to wrap
   */
  public PDCConversionStreamWrapper(
    final norvora.pdc.intf.PDCConversionStream pdcConversionStream) {

    // Every BatchStream call is forwarded to this stream.
    this.pdcConversionStream = pdcConversionStream;
  }

  /**
   * Operation is used to process a batch record according to the
   * implementation in the stream.
   *
   * @param batchProcessingID Record used for batch processing.
   * @param param Batch process parameters.
   *
   * @return Populated details of the exception task.
   */
  @Override
  public BatchProcessingSkippedRecord processRecord(
    final BatchProcessingID batchProcessingID, final Object param)
    throws AppException, InformationalException {

    // The extra batch parameter is ignored; only the record ID is passed on.
    return pdcConversionStream.processRecord(batchProcessingID);
  }

  /**
   * Operation used to report any cases which could not be processed.
   *
   * @param batchProcessingSkippedRecordList list of skipped records
   */
  @Override
  public void processSkippedCases(
    final BatchProcessingSkippedRecordList batchProcessingSkippedRecordList)
    throws AppException, InformationalException {

    // The stream decides what happens to skipped records.
    pdcConversionStream.processSkippedCases(batchProcessingSkippedRecordList);

  }

  /**
   * Returns the summary information for a processed chunk.
   */
  @Override
  public String getChunkResult(final int skippedRecordsCount)
    throws AppException, InformationalException {

    // The skipped count from the batch framework is passed through. The stream adds it to its own
    // totals and resets them.
    return pdcConversionStream.getChunkResult(skippedRecordsCount);
  }

}
