package norvora.pdc.impl;

import norvora.core.impl.BatchStream;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingSkippedRecord;
import norvora.core.struct.BatchProcessingSkippedRecordList;
import norvora.pdc.struct.ResetPDCConversionOnModifyKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 *This class wraps the methods of ResetPDCConversionOnModifyStream class.
 *
 */
public class ResetPDCConversionOnModifyStreamWrapper
  implements BatchStream {

  // ___________________________________________________________________________
  private final norvora.pdc.intf.ResetPDCConversionOnModifyStream pdcConversionDeltaRollbackStream;

  // ___________________________________________________________________________
  /**
   *Constructor
   * @param stream - ResetPDCConversionOnModifyStream Object
   */
  public ResetPDCConversionOnModifyStreamWrapper(
    final norvora.pdc.intf.ResetPDCConversionOnModifyStream stream) {

    // Every BatchStream call is delegated to this stream without any further handling.
    this.pdcConversionDeltaRollbackStream = stream;
  }

  // ___________________________________________________________________________

  /**
   * This method is wrapping the processRecord method of
   * ResetPDCConversionOnModifyStream class
   *
   * @param batchProcessingID -
   * identifies the record to be processed
   *
  * @param parameters  - The parameters.
   *
   * @return the BatchProcessingSkippedRecord object.
   */
  @Override
  public BatchProcessingSkippedRecord processRecord(
    final BatchProcessingID batchProcessingID, Object parameters) throws
    AppException,
      InformationalException {
    // The parameters object is the key that process passed to runChunkMain. Any other type makes
    // this cast throw ClassCastException.
    return pdcConversionDeltaRollbackStream
      .processRecord(batchProcessingID,
        (ResetPDCConversionOnModifyKey) parameters);
  }

  /**
   * This method is wrapping the processSkippedCases method of
   * ResetPDCConversionOnModifyStream class
   *
   * @param batchProcessingSkippedRecordList
   * List of the BatchProcessingSkippedRecord Object
   */
  @Override
  public void processSkippedCases(
    final BatchProcessingSkippedRecordList batchProcessingSkippedRecordList)
    throws AppException, InformationalException {
    pdcConversionDeltaRollbackStream
      .processSkippedCases(batchProcessingSkippedRecordList);
  }

  /**
   * This method is wrapping the getChunkResult method of
   * ResetPDCConversionOnModifyStream class
   *
   * @param skippedCasesCount
   * Total number of the skipped records.
   *
   * @return The result summary.
   */
  @Override
  public String getChunkResult(int skippedCasesCount) throws AppException,
    InformationalException {
    // The returned string is the resultSummary that decodeProcessChunkResult later parses.
    return pdcConversionDeltaRollbackStream.getChunkResult(skippedCasesCount);
  }

}
