package norvora.pdc.impl;

import norvora.codetable.BATCHPROCESSNAME;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.impl.BatchStreamHelper;
import norvora.core.impl.NorvoraBatch;
import norvora.core.impl.EnvVars;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.sl.infrastructure.propagator.impl.CERMetaDataLoadUtility;
import norvora.core.struct.BatchProcessChunkDtlsList;
import norvora.core.struct.BatchProcessDtls;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingIDList;
import norvora.core.struct.ChunkMainParameters;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleKeyList;
import norvora.core.struct.ConcernRoleLastWrittenRMKey;
import norvora.message.BPORESETPDCCONVERSIONONMODIFY;
import norvora.pdc.fact.ResetPDCConversionOnModifyStreamFactory;
import norvora.pdc.struct.ResetPDCConversionOnModifyKey;
import norvora.pdc.struct.ResetPDCConversionOnModifyResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.resources.ProgramLocale;
import norvora.util.type.DateTime;

import java.util.StringTokenizer;

/**
 * Batch process that resets the PDC conversion of the concern roles found by
 * their last written date time.
 */
public abstract class ResetPDCConversionOnModify extends
  norvora.pdc.base.ResetPDCConversionOnModify {

  // ___________________________________________________________________________

  /**
   * Default constructor for the class
   */
  public ResetPDCConversionOnModify() {

  }

  // ___________________________________________________________________________

  // Stores the first key value
  protected final static int kFirstKeyValue = 1;

  /* Maximum number of records to be included in a chunk */
  protected static int kChunkSize;
  static {
    // An unset property falls back to 150, but a value that is set and not numeric makes
    // Integer.parseInt throw while the class is being initialised, so the batch cannot start.
    String value =
      Configuration
        .getProperty(EnvVars.ENV_RESETPDCCONVERSIONONMODIFY_CHUNK_SIZE);
    // Set the default value to 150 if the property is not set
    if (value == null) {
      kChunkSize = 150;
    } else {
      kChunkSize = Integer.parseInt(value);
    }
  }

  /* Indicates if the actual processing of records should be skipped */
  protected static final boolean kDontRunStream =
    Configuration
      .getBooleanProperty(EnvVars.ENV_RESETPDCCONVERSIONONMODIFY_DONT_RUN_STREAM);

  /* Number of milliseconds between successive reads of the chunk key table. */
  protected static int kChunkKeyReadWait;
  static {
    // Same rule as the chunk size: an unset property gives 1000 milliseconds, and a non-numeric
    // value fails class initialisation.
    String value =
      Configuration
        .getProperty(EnvVars.ENV_RESETPDCCONVERSIONONMODIFY_CHUNK_KEY_WAIT_INTERVAL);
    // Set the default value to 1000 milliseconds if the property is not set
    if (value == null) {
      kChunkKeyReadWait = 1000;
    } else {
      kChunkKeyReadWait = Integer.parseInt(value);
    }
  }

  /* Number of milliseconds between successive reads of unprocessed chunks */
  protected static int kUnProcessedChunkReadWait;
  static {
    // Same rule again: an unset property gives 1000 milliseconds, and a non-numeric value fails
    // class initialisation.
    String value =
      Configuration
        .getProperty(EnvVars.ENV_RESETPDCCONVERSIONONMODIFY_UNPROCESSED_CHUNK_WAIT_INTERVAL);
    // Set the default value to 1000 milliseconds if the property is not set
    if (value == null) {
      kUnProcessedChunkReadWait = 1000;
    } else {
      kUnProcessedChunkReadWait = Integer.parseInt(value);
    }
  }

  /* Indicates if unprocessed chunks should be processed */
  protected static final boolean kProcessUnProcessedChunks =
    Configuration
      .getBooleanProperty(EnvVars.ENV_RESETPDCCONVERSIONONMODIFY_PROCESS_UNPROCESSED_CHUNKS);

  // ___________________________________________________________________________

  /**
   * Identifies the concern roles to reset and processes them in multiple
   * chunks and streams using
   * {@link norvora.core.impl.BatchStreamHelper.runChunkMain}.
   *
   * @param key
   * Process key.
   */
  @Override
  public void process(final ResetPDCConversionOnModifyKey key)
    throws AppException, InformationalException {

    // Create the class objects which will be used during processing
    final CERMetaDataLoadUtility loadObj = new CERMetaDataLoadUtility();
    // The CER rule set cache is loaded before any chunk is identified or run, so the chunk
    // processing below can use it.
    loadObj.loadCERRuleSetCache();

    final BatchStreamHelper batchStreamHelper = new BatchStreamHelper();
    final ChunkMainParameters chunkMainParameters = new ChunkMainParameters();
    final norvora.pdc.intf.ResetPDCConversionOnModifyStream legacyParticipantDataToPDCConversionStream =
      ResetPDCConversionOnModifyStreamFactory.newInstance();

    // The helper sees the stream and this process only through these wrappers, which adapt them to
    // the BatchStream and BatchMain interfaces.
    final ResetPDCConversionOnModifyStreamWrapper legacyParticipantDataToPDCConversionStreamWrapper =
      new ResetPDCConversionOnModifyStreamWrapper(
        legacyParticipantDataToPDCConversionStream);

    final ResetPDCConversionOnModifyWrapper legacyParticipantDataToPDCConversionWrapper =
      new ResetPDCConversionOnModifyWrapper(this);

    // Security is registered before the helper runs, because the run touches entity operations.
    SecurityImplementationFactory.register();

    // The start time is taken before the concern roles are identified, so the run's timing covers
    // the search as well.
    batchStreamHelper.setStartTime();

    // Set the default instance ID if the caller hasn't specified it
    if (key.instanceID.length() == 0) {
      // The default instance ID is set before runChunkMain, which keys the run by key.instanceID.
      key.instanceID = BATCHPROCESSNAME.RESET_PDC_CONVERSION_ON_MODIFY;
    }

    // Use method defined below to get list of items the BATCH must
    // run the stream on
    final BatchProcessingIDList batchProcessingIDList = identifyConcernRoles(key);
    // The chunk size also feeds the skipped-record estimate in sendBatchReport, so both read the
    // same static value.
    chunkMainParameters.chunkSize = kChunkSize;
    chunkMainParameters.dontRunStream = kDontRunStream;
    chunkMainParameters.processUnProcessedChunks = kProcessUnProcessedChunks;
    // Chunk keys are numbered from kFirstKeyValue, which is 1.
    chunkMainParameters.startChunkKey = kFirstKeyValue;
    chunkMainParameters.unProcessedChunkReadWait = kUnProcessedChunkReadWait;
    chunkMainParameters.chunkKeyReadWait = kChunkKeyReadWait;

    // Call the processing logic
    batchStreamHelper
      .runChunkMain(key.instanceID, key, legacyParticipantDataToPDCConversionWrapper,
        batchProcessingIDList, chunkMainParameters,
        legacyParticipantDataToPDCConversionStreamWrapper);

  }

  // ___________________________________________________________________________

  /**
   * Returns a struct containing details of what the stream class did for a
   * given chunk.
   *
   * @param result
   * The chunk result as returned by the stream object.
   *
   */
  @Override
  public ResetPDCConversionOnModifyResult decodeProcessChunkResult(
    final String result) throws AppException, InformationalException {

    // A fresh result is built on every call, so counts from earlier chunks never carry over.
    ResetPDCConversionOnModifyResult resultObj = null;

    resultObj = new ResetPDCConversionOnModifyResult();

    // Create a string tokenizer to take the resultant string
    final StringTokenizer st = new StringTokenizer(result);

    // Counts the tokens read so far; the position of a token decides which field it fills.
    int elementNumber = 0;

    // Look at each element of this string
    while (st.hasMoreTokens()) {

      // Determine which piece of data is being read
      switch (++elementNumber) {

        // Number of records reset is first in the string
        case 1:
          // The default StringTokenizer delimiters include the tab that getChunkResult writes
          // between the two counts. For example, "148\t2" gives 148 reset and 2 skipped. An empty
          // string leaves both counts at zero.
          resultObj.recordsResetCount = Integer.parseInt(st.nextToken());
          break;

        // Number of records skipped is second in the string
        case 2:
          resultObj.recordsSkippedCount =
            Integer.parseInt(st.nextToken());
          break;
        // Tokens after the second are read and discarded, so extra fields do not break decoding.
        default:
          st.nextToken();
      }
    }

    return resultObj;
  }

  // ___________________________________________________________________________

  /**
   * Generates a report at the end of the batch run detailing the activities
   * which took place and sends it by e-mail.
   *
   * @param instanceID
   * The ID which is unique for each execution of the batch.
   * @param batchProcessDtls
   * The BatchProcessDtls structure containing details about the batch
   * completed.
   * @param processedBatchProcessChunkDtlsList
   * List of chunks which were processed during this batch
   * @param unprocessedBatchProcessChunkDtlsList
   * The list of chunks which were not processed during this batch
   */
  @Override
  public void sendBatchReport(final String instanceID,
    final BatchProcessDtls batchProcessDtls,
    final BatchProcessChunkDtlsList processedBatchProcessChunkDtlsList,
    final BatchProcessChunkDtlsList unprocessedBatchProcessChunkDtlsList)
    throws AppException, InformationalException {

    // Longs are used because the totals add up int counts from every processed chunk.
    long totalNumberOfRecordsReset = 0l;
    long totalNumberOfRecordsSkipped = 0l;
    long totalNumberOfUnprocessedChunks =
      unprocessedBatchProcessChunkDtlsList.dtls.size();

    final NorvoraBatch norvoraBatchObj = new NorvoraBatch();
    // This is only the starting capacity; the StringBuffer grows when the report is longer.
    final int kEmailMessageBufSize = 512;
    final StringBuffer emailMessage = new StringBuffer(kEmailMessageBufSize);

    // For each processed chunk
    for (int i = 0 ; i < processedBatchProcessChunkDtlsList.dtls.size() ; i++) {

      // Obtain the result summary for the chunks which were processed
      final ResetPDCConversionOnModifyResult chunkResult =
        decodeProcessChunkResult(
          processedBatchProcessChunkDtlsList.dtls.item(i).resultSummary);

      // Each chunk's resultSummary must be in the format written by the stream's getChunkResult.
      totalNumberOfRecordsReset += chunkResult.recordsResetCount;

      totalNumberOfRecordsSkipped += chunkResult.recordsSkippedCount;

    }

    // If there were any unprocessed chunks, report the number
    if (totalNumberOfUnprocessedChunks > 0) {
      final AppException errChunksSkippedText = new AppException(
        BPORESETPDCCONVERSIONONMODIFY.ERR_CHUNKS_SKIPPED);
      errChunksSkippedText.arg(totalNumberOfUnprocessedChunks);

      // The skipped-record figure is the number of unprocessed chunks multiplied by the configured
      // chunk size. For example, 2 unprocessed chunks with a chunk size of 150 give 300.
      errChunksSkippedText.arg(totalNumberOfUnprocessedChunks
        * kChunkSize);
      emailMessage.append("\n")
        .append(
          errChunksSkippedText.getMessage(ProgramLocale
            .getDefaultServerLocale())).append("\n");
    }

    // The reset total is reported on every run, even when it is zero. The skipped total below is
    // reported only when it is positive.
    final AppException infRecordsPropagated = new AppException(
      BPORESETPDCCONVERSIONONMODIFY.INF_RECORDS_RESET);
    infRecordsPropagated.arg(totalNumberOfRecordsReset);
    emailMessage.append("\n")
      .append(
        infRecordsPropagated.getMessage(ProgramLocale
          .getDefaultServerLocale())).append("\n");
    if (totalNumberOfRecordsSkipped > 0) {
      final AppException infRecordsSkipped = new AppException(
        BPORESETPDCCONVERSIONONMODIFY.INF_RECORDS_SKIPPED);
      infRecordsSkipped.arg(totalNumberOfRecordsSkipped);
      emailMessage.append("\n")
        .append(
          infRecordsSkipped.getMessage(ProgramLocale
            .getDefaultServerLocale())).append("\n");
    }

    norvoraBatchObj.emailMessage = emailMessage.toString();
    norvoraBatchObj
      .setEmailSubject(BPORESETPDCCONVERSIONONMODIFY.INF_RESETPDCCONVERSIONONMODIFY_SUB);
    norvoraBatchObj.outputFileID = BPORESETPDCCONVERSIONONMODIFY.INF_RESETPDCCONVERSIONONMODIFY
      .getMessageText(ProgramLocale.getDefaultServerLocale());
    // The start time comes from batchProcessDtls, so the report covers the whole run and not just
    // this method.
    norvoraBatchObj.setStartTime(batchProcessDtls.startDateTime);
    norvoraBatchObj.setEndTime();
    norvoraBatchObj.sendEmail();

  }

  // ___________________________________________________________________________

  /**
   * Identifies the concern roles to perform async processing on.
   *
   * @return The list of Id to be processed asynchronously
   */
  @Override
  public BatchProcessingIDList identifyConcernRoles(
    ResetPDCConversionOnModifyKey key) throws AppException,
    InformationalException {

    final BatchProcessingIDList batchProcessingIDList = new BatchProcessingIDList();
    // A zero date means the caller gave none, so every concern role last written up to now is
    // searched. The current time is written back onto the key, which process then passes on to
    // runChunkMain.
    if (key.lastWrittenDateTime.isZero()) {
      key.lastWrittenDateTime = DateTime.getCurrentDateTime();
    }

    ConcernRoleLastWrittenRMKey concernRoleLastWrittenRMKey = new ConcernRoleLastWrittenRMKey();
    concernRoleLastWrittenRMKey.lastWritten = key.lastWrittenDateTime;

    ConcernRoleKeyList concernRoleKeyList = ConcernRoleFactory.newInstance()
      .searchPDCConcernRolesByLastWritten(concernRoleLastWrittenRMKey);
    // The list holds one ID per concern role found. An empty search gives an empty list.
    for (ConcernRoleKey concernRoleKey : concernRoleKeyList.dtls) {
      final BatchProcessingID batchProcessingID = new BatchProcessingID();
      // Each record ID is a concernRoleID, and processRecord reads it back as one.
      batchProcessingID.recordID = concernRoleKey.concernRoleID;
      batchProcessingIDList.dtls.addRef(batchProcessingID);
    }
    return batchProcessingIDList;
  }

}
