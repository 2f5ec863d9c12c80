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
import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingIDList;
import norvora.core.struct.ChunkMainParameters;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleKeyList;
import norvora.message.BPOPDCCONVERSION;
import norvora.pdc.fact.PDCConversionStreamFactory;
import norvora.pdc.struct.PDCConversionResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.resources.ProgramLocale;

import java.util.StringTokenizer;

/**
 * The PDC Conversion process is the process in which person records created
 * without a PDC are converted to be PDC persons.
 */
public abstract class PDCConversion extends
  norvora.pdc.base.PDCConversion {

  /**
   * The first key value to use when retrieving entities in chunks.
   */
  protected static final int kFirstKeyValue = 1;

  /**
   * The size of the chunks to be used to read entities to process.
   */
  protected static int kChunkSize;

  /**
   * A flag to indicate whether the stream processing should be run or not.
   */
  protected static final boolean kDontRunStream;

  /**
   * An interval to wait if no chunk key has been added.
   */
  protected static int kChunkKeyReadWait;

  /**
   * An interval to wait if no un-processed chunk has been found.
   */
  protected static int kUnProcessedChunkReadWait;

  /**
   * A flag to indicate whether un-processed chunks should be processed or not.
   */
  protected static final boolean kProcessUnProcessedChunks;

  static {
    // Settings are read once when the class loads. A non-numeric value makes Integer.parseInt
    // throw and fails class initialization.
    String chunkSize = Configuration
      .getProperty(EnvVars.ENV_PDCCONVERSION_CHUNK_SIZE);

    if (chunkSize == null) {
      // Without the setting, each chunk holds 150 records.
      kChunkSize = 150;
    } else {
      kChunkSize = Integer.parseInt(chunkSize);
    }

    kDontRunStream =
      Configuration
        .getBooleanProperty(
          EnvVars.ENV_PDCCONVERSION_DONT_RUN_STREAM);

    String chunkKeyReadWait =
      Configuration
        .getProperty(
          EnvVars.ENV_PDCCONVERSION_CHUNK_KEY_WAIT_INTERVAL);

    if (chunkKeyReadWait == null) {
      kChunkKeyReadWait = 1000;
    } else {
      kChunkKeyReadWait = Integer.parseInt(chunkKeyReadWait);
    }

    String unProcessedChunkReadWait =
      Configuration
        .getProperty(
          EnvVars.ENV_PDCCONVERSION_UNPROCESSED_CHUNK_WAIT_INTERVAL);

    if (unProcessedChunkReadWait == null) {
      kUnProcessedChunkReadWait = 1000;
    } else {
      kUnProcessedChunkReadWait = Integer
        .parseInt(unProcessedChunkReadWait);
    }

    kProcessUnProcessedChunks =
      Configuration
        .getBooleanProperty(
          EnvVars.ENV_PDCCONVERSION_PROCESS_UNPROCESSED_CHUNKS);
  }

  /**
   * process :   Initiates processing of the batch operation.
   *
   * @param batchProcessStreamKey    Provides context and identification for
   *            this process as well as the key for the BatchProcess entry for
   *            this process.
   */
  @Override
  public void process(BatchProcessStreamKey batchProcessStreamKey)
    throws AppException, InformationalException {

    // If PDC is not enabled, raise an exception
    if (!Configuration.getBooleanProperty(EnvVars.ENV_PDC_ENABLED)) {
      // Nothing runs unless PDC is enabled.
      throw new AppException(
        BPOPDCCONVERSION.ERR_PDC_NOT_ENABLED_INVOCATION_NOT_ALLOWED);
    }

    // If PDC on-demand is enabled, raise an exception
    if (Configuration
      .getBooleanProperty(EnvVars.ENV_PARTICIPANT_CREATEPDC)) {
      throw new AppException(
        BPOPDCCONVERSION.ERR_PDC_ON_DEMAND_ENABLED_INVOCATION_NOT_ALLOWED);
    }

    CERMetaDataLoadUtility loadObj = new CERMetaDataLoadUtility();
    loadObj.loadCERRuleSetCache();

    // Helper that runs the batch chunking algorithm.
    BatchStreamHelper batchStreamHelper = new BatchStreamHelper();


    // Create a data container for the parameters needed by ChunkMain.
    ChunkMainParameters chunkMainParameters = new ChunkMainParameters();

    // Create the stream object used to process the chunks.
    norvora.pdc.intf.PDCConversionStream pdcConversionStream =
      PDCConversionStreamFactory.newInstance();

    // Typical stream class wrapper. This is used when the stream
    // object we are associated with is fairly "generic", that is, we have
    // to assume that it has more methods than our stream requires.
    // With stream wrapper, we can call these methods in a safe manner.
    PDCConversionStreamWrapper pdcConversionStreamWrapper =
      new PDCConversionStreamWrapper(pdcConversionStream);

    // Set the wrapper needed---see explanation above.
    PDCConversionWrapper pdcConversionWrapper =
      new PDCConversionWrapper(this);

    SecurityImplementationFactory.register();

    batchStreamHelper.setStartTime();

    // check the mode of program call.
    if (batchProcessStreamKey.instanceID.length() == 0) {
      // started in 'normal' mode. Set the fixed process ID.
      batchProcessStreamKey.instanceID = BATCHPROCESSNAME.PDC_CONVERSION;
    }

    // Look up the concern roles to convert.
    BatchProcessingIDList batchProcessingIDList = identifyConcernRoles();

    // Set chunkMain execution parameters
    chunkMainParameters.chunkSize = kChunkSize;
    chunkMainParameters.chunkKeyReadWait = kChunkKeyReadWait;
    chunkMainParameters.dontRunStream = kDontRunStream;
    chunkMainParameters.processUnProcessedChunks =
      kProcessUnProcessedChunks;
    // Chunk keys start at 1.
    chunkMainParameters.startChunkKey = kFirstKeyValue;
    chunkMainParameters.unProcessedChunkReadWait =
      kUnProcessedChunkReadWait;

    // Call in to the helper class to run the batch chunking algorithm.
    batchStreamHelper.runChunkMain(batchProcessStreamKey.instanceID,
      batchProcessStreamKey, pdcConversionWrapper, batchProcessingIDList,
      chunkMainParameters, pdcConversionStreamWrapper);
  }

  /**
   * decodeProcessChunkResult :  Decodes the String produced by processChunk.
   * Chunk execution statistics are captured with processChunk needed to be
   * displayed in an E-mail, which is constructed using these statistics.  Decoding
   * of the String is done here to abstract you from the details of the String.
   * To produce your E-mail you require the decoded String.
   *
   * @param result 		String returned form processChunk.
   * @return 			The
   * PDCConversionResult structure containing details
   * of the statistics for a given chunk.
   */
  @Override
  public PDCConversionResult decodeProcessChunkResult(String result)
    throws AppException, InformationalException {


    PDCConversionResult pdcConversionResult =
      new PDCConversionResult();

    // Get string tokenizer of the String passed in.
    StringTokenizer st = new StringTokenizer(result);
    // Process tokens.
    for (int elementNumber = 0; st.hasMoreTokens();) {

      // elementNumber is 1-based. The first token is the converted count, the second is the
      // skipped count, and any further tokens are ignored. For example, "12 3" gives converted 12
      // and skipped 3. Missing tokens leave the counts at their defaults, and a non-numeric token
      // throws NumberFormatException.
      ++elementNumber;

      // decode tokens.
      switch (elementNumber) {

        case 1:
          pdcConversionResult.recordsConvertedCount = Integer
            .parseInt(st.nextToken());
          break;
        case 2:
          pdcConversionResult.recordsSkippedCount = Integer
            .parseInt(st.nextToken());
          break;
        default:
          // Extra tokens must still be consumed; otherwise hasMoreTokens stays true and the loop
          // never ends.
          st.nextToken();
      }
    }

    return pdcConversionResult;
  }

  /**
   * sendBatchReport : called on completion of batch processing.
   * Must generate an email message. This method is for use by people developing
   * new batch programs based on this infrastructure class.
   *
   * @param instanceID String
   * @param batchProcessDtls BatchProcessDtls
   * @param processedBatchProcessChunkDtlsList BatchProcessChunkDtlsList
   * @param unprocessedBatchProcessChunkDtlsList BatchProcessChunkDtlsList
   */
  @Override
  public void
    sendBatchReport(
      String instanceID,
      BatchProcessDtls batchProcessDtls,
      BatchProcessChunkDtlsList processedBatchProcessChunkDtlsList,
      BatchProcessChunkDtlsList unprocessedBatchProcessChunkDtlsList)
      throws AppException, InformationalException {

    // Local variables - used to keep track of chunk statistics.
    long totalNumberOfRecordsConverted = 0;
    long totalNumberOfRecordsSkipped = 0;

    long totalNumberOfUnprocessedChunks =
      unprocessedBatchProcessChunkDtlsList.dtls.size();

    PDCConversionResult pdcConversionResult;

    AppException errChunksSkippedText;
    AppException infRecordsPropagated;
    AppException infRecordsSkipped;

    NorvoraBatch norvoraBatchObj = new NorvoraBatch();

    // Buffer for messages.
    int kEmailMessageBufSize = 512;
    // 512 is only the initial capacity, and the buffer grows as needed.
    StringBuffer emailMessage = new StringBuffer(kEmailMessageBufSize);

    // Only processed chunks carry result summaries; unprocessed chunks are reported by count
    // alone.
    for (int i = 0; i < processedBatchProcessChunkDtlsList.dtls.size(); i++) {

      // Add each chunk's statistics.
      // Has been converted to a String by processChunk. Needs to be decoded before we can
      // use it in a statistics calculation.
      pdcConversionResult =
        decodeProcessChunkResult(processedBatchProcessChunkDtlsList.dtls
          .item(i).resultSummary);

      totalNumberOfRecordsConverted +=
        pdcConversionResult.recordsConvertedCount;
      totalNumberOfRecordsSkipped +=
        pdcConversionResult.recordsSkippedCount;
    }

    if (totalNumberOfUnprocessedChunks > 0) {
      errChunksSkippedText =
        new AppException(BPOPDCCONVERSION.ERR_CHUNKS_SKIPPED);

      errChunksSkippedText.arg(totalNumberOfUnprocessedChunks);
      // The record figure is chunk count times chunk size, e.g. 2 chunks × 150 = 300. It can
      // exceed the true number when a skipped chunk was only partly filled.
      errChunksSkippedText.arg(totalNumberOfUnprocessedChunks * kChunkSize);

      emailMessage
        .append(
          "\n" + errChunksSkippedText.getMessage(ProgramLocale
            .getDefaultServerLocale())).append("\n");
    }

    // The converted line is always included, even for zero, while the skipped line appears only
    // when the count is above zero.
    infRecordsPropagated =
      new AppException(BPOPDCCONVERSION.INF_RECORDS_CONVERTED);

    // Note that, by using args here rather than plain concatenation,
    // we are allowing the message to be translated etc.
    infRecordsPropagated.arg(totalNumberOfRecordsConverted);


    emailMessage
      .append("\n"
        + infRecordsPropagated.getMessage(ProgramLocale
          .getDefaultServerLocale()))
      .append("\n");

    if (totalNumberOfRecordsSkipped > 0) {
      infRecordsSkipped =
        new AppException(BPOPDCCONVERSION.INF_RECORDS_SKIPPED);

      // Note that, by using args here rather than plain concatenation,
      // we are allowing the message to be translated etc.
      infRecordsSkipped.arg(totalNumberOfRecordsSkipped);

      emailMessage
        .append("\n"
          + infRecordsSkipped.getMessage(ProgramLocale
            .getDefaultServerLocale())).append("\n");
    }

    norvoraBatchObj.emailMessage = emailMessage.toString();
    norvoraBatchObj
      .setEmailSubject(BPOPDCCONVERSION.INF_PDCCONVERSION_SUB);

    // Set name of program.
    norvoraBatchObj.outputFileID =
      BPOPDCCONVERSION.INF_PDCCONVERSION
        .getMessageText(ProgramLocale.getDefaultServerLocale());

    // Start time comes from the batch process record, so the reported duration covers the whole
    // run, not just the report.
    norvoraBatchObj.setStartTime(batchProcessDtls.startDateTime);
    norvoraBatchObj.setEndTime();

    norvoraBatchObj.sendEmail();
  }

  /**
   * This method is used to return records that we wish to process in IDs which
   * are passed to processChunk.
   *
   * @return BatchProcessingIDList  Returns instance of list containing the
   * concern roles.
   */
  @Override
  public BatchProcessingIDList identifyConcernRoles()
    throws AppException, InformationalException {

    // Each person or prospect person without a PDC becomes one ID; an empty search yields an empty
    // list and no chunks.
    BatchProcessingIDList batchProcessingIDList =
      new BatchProcessingIDList();

    ConcernRoleKeyList concernRoleKeyList =
      ConcernRoleFactory.newInstance().searchPersonAndProspectPersonNoPDC();

    for (ConcernRoleKey concernRoleKey : concernRoleKeyList.dtls) {

      BatchProcessingID batchProcessingID = new BatchProcessingID();

      // recordID carries the concernRoleID that each chunk processes.
      batchProcessingID.recordID = concernRoleKey.concernRoleID;

      batchProcessingIDList.dtls.addRef(batchProcessingID);
    }


    return batchProcessingIDList;
  }
}
