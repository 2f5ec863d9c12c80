package norvora.pdc.intf;

import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingSkippedRecord;
import norvora.core.struct.BatchProcessingSkippedRecordList;
import norvora.pdc.struct.ResetPDCConversionOnModifyKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.FacadeMethod;

/**
 * Creates a person data case for one person.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface ResetPDCConversionOnModifyStream {

  /**
   * @param details
   * The skipped record to create a task for.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  void createTask(BatchProcessingSkippedRecord details)
    throws AppException, InformationalException;

  /**
   *
   * @param recordNumber The number of the chunk to get the result for.
   *
   * @return The chunk result.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  String getChunkResult(int recordNumber)
    throws AppException, InformationalException;

  /**
   * @param key
   * The key for the process stream.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  @FacadeMethod(tx = true, audit = false, bizDate = "")
  public void process(BatchProcessStreamKey key)
    throws AppException, InformationalException;

  /**
   * Process Record.
   *
   * @param processingIDKey
   * The key for the process chunk.
   *
   * @param resetPDCConversionOnModifyKey
   * The key containing the data that the PDC Conversion
   * is being reset on.
   *
   * @return The skipped record details.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  public BatchProcessingSkippedRecord processRecord(
    BatchProcessingID processingIDKey,
    ResetPDCConversionOnModifyKey resetPDCConversionOnModifyKey)
    throws AppException, InformationalException;

  /**
   * @param details
   * Data regarding all the records that have been skipped by the stream.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  void processSkippedCases(BatchProcessingSkippedRecordList details)
    throws AppException, InformationalException;

}
