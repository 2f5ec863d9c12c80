package norvora.pdc.intf;

import norvora.core.struct.BatchProcessChunkDtlsList;
import norvora.core.struct.BatchProcessDtls;
import norvora.core.struct.BatchProcessingIDList;
import norvora.pdc.struct.ResetPDCConversionOnModifyKey;
import norvora.pdc.struct.ResetPDCConversionOnModifyResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.FacadeMethod;

/**
 * Creates a person data case for each person that is a member of
 * more than one case and inactive participant roles are removed (end dated)
 * from secondary cases.
 */
@BizInterface(BizInterfaceType.PROCESS)
public interface ResetPDCConversionOnModify {

  /**
   * Retrieves all potential records for which a person data case will be
   * created.
   *
   * @param key
   * The key containing the ID of the person to reset PDC Conversion on.
   *
   * @return A list of streaming IDs that represent events to be triggered
   * elsewhere.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  BatchProcessingIDList identifyConcernRoles(ResetPDCConversionOnModifyKey key)
    throws AppException, InformationalException;

  /**
   * Retrieves a list of all potential cases and processes them in a chunk.
   * Processing this chunk will perform any necessary participant end-dating
   * and/or case creation.
   *
   * @param key
   * The key containing the data that the PDC Conversion is being reset on.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  @FacadeMethod(tx = true, audit = false, bizDate = "")
  void process(ResetPDCConversionOnModifyKey key)
    throws AppException, InformationalException;

  /**
   *
   * @param chunkResult
   * The outcome of processing the chunk.
   *
   * @return The decoded results.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  ResetPDCConversionOnModifyResult decodeProcessChunkResult(
    String chunkResult)
    throws AppException, InformationalException;

  /**
   * Send a chunk process report.
   *
   * @param jobDetailsString
   * Description of the job about which the report is sent.
   *
   * @param batchProcessDetails
   * Details about the successfully processed streams.
   *
   * @param processedChunks
   * List of processed chunks.
   *
   * @param skippedChunks List of chunks which have been skipped for processing.
   *
   * @throws AppException
   * A standard application exception.
   * @throws InformationalException
   * An informational message.
   */
  void sendBatchReport(String jobDetailsString,
    BatchProcessDtls batchProcessDetails,
    BatchProcessChunkDtlsList processedChunks,
    BatchProcessChunkDtlsList skippedChunks)
    throws AppException, InformationalException;

}
