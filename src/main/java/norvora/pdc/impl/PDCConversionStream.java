package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.BATCHPROCESSNAME;
import norvora.core.impl.BatchStreamHelper;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceHandler;
import norvora.core.sl.infrastructure.propagator.impl.CERMetaDataLoadUtility;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.BatchProcessStreamKey;
import norvora.core.struct.BatchProcessingID;
import norvora.core.struct.BatchProcessingSkippedRecord;
import norvora.core.struct.BatchProcessingSkippedRecordList;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.PDCConversionResult;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;

import java.util.Set;

/**
 * Implements the batch process for migrating existing data into
 * participant data cases.
 */
abstract public class PDCConversionStream extends
  norvora.pdc.base.PDCConversionStream {

  /**
   * Converted and skipped counts build up across the records this instance processes.
   * getChunkResult reports them and then resets them to zero.
   */
  private final PDCConversionResult pdcConversionResult = new PDCConversionResult();

  private final PDCIgnorePrecedentsHandler pdcIgnorePrecedentsHandler = new PDCIgnorePrecedentsHandler();

  @Inject
  private Set<PDCConverter> pdcConverters;

  /**
   * No-argument constructor.
   */
  public PDCConversionStream() {
    // The instance is not built by Guice, so the @Inject set of converters is filled in here.
    // Without this call, pdcConverters stays null and processRecord fails.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Called for each skipped record; performs no processing.
   */
  @Override
  public void createTask(final BatchProcessingSkippedRecord batchProcessingSkippedRecord)
    throws AppException, InformationalException {

    // no implementation needed to log tasks
  }

  /**
   * Operation is used to report summary information for a processed chunk.
   */
  @Override
  public String getChunkResult(final int skippedRecordsCount)
    throws AppException, InformationalException {

    final StringBuffer result = new StringBuffer();

    // Skipped records are only known at chunk end, so they are added here rather than in
    // processRecord.
    pdcConversionResult.recordsSkippedCount += skippedRecordsCount;

    // The result is the converted count, a tab, then the skipped count. For example, 5 converted
    // and 2 skipped gives "5\t2".
    result.append(pdcConversionResult.recordsConvertedCount);

    result.append('\t');

    result.append(pdcConversionResult.recordsSkippedCount);

    // Resetting both counts means each chunk reports only its own records.
    pdcConversionResult.recordsConvertedCount = 0;
    pdcConversionResult.recordsSkippedCount = 0;

    // return human readable result
    return result.toString();
  }

  /**
   * Overrides the process method for streamed batch processing.
   *
   * @param batchProcessStreamKey Batch process key.
   */
  @Override
  public void process(final BatchProcessStreamKey batchProcessStreamKey)
    throws AppException, InformationalException {

    // Loads the CER rule set cache.
    final CERMetaDataLoadUtility loadObj = new CERMetaDataLoadUtility();
    // The rule set cache is loaded once per stream run, before any record is processed.
    loadObj.loadCERRuleSetCache();
    
    final BatchStreamHelper batchStreamHelper = new BatchStreamHelper();
    final PDCConversionStreamWrapper pdcConversionStreamWrapper = new PDCConversionStreamWrapper(
      this);

    SecurityImplementationFactory.register();

    // An empty instance ID falls back to the PDC conversion batch name.
    if (batchProcessStreamKey.instanceID.length() == 0) {
      batchProcessStreamKey.instanceID = BATCHPROCESSNAME.PDC_CONVERSION;
    }

    batchStreamHelper.runStream(batchProcessStreamKey,
      pdcConversionStreamWrapper);

  }

  /**
   * Migrates existing details for a given participant to a new case.
   *
   * @param batchProcessingID The ID of the record to process.
   */
  @Override
  public BatchProcessingSkippedRecord processRecord(
    final BatchProcessingID batchProcessingID)
    throws AppException, InformationalException {

    TransactionInfo.setInformationalManager();

    // Set before the case is created and before any evidence is stored for this record.
    pdcIgnorePrecedentsHandler.setIgnorePrecedents();

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    final CaseIDKey caseIDKey = new CaseIDKey();

    concernRoleKey.concernRoleID = batchProcessingID.recordID;

    caseIDKey.caseID = ParticipantDataCaseFactory.newInstance()
      .createParticipantDataCase(concernRoleKey).caseID;

    // These transaction flags are set after the case is created and before the converters run.
    // They therefore apply to every evidence write the converters make.
    TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(),
      "DisableAllPDCEvents");

    TransactionInfo.setFacadeScopeObject(
      ReciprocalEvidenceHandler.class.getName(), "InPDCOnDemandConverter");

    // All injected converters run against the same new case. An exception from any converter stops
    // the record before it is counted.
    for (PDCConverter pdcConverter : pdcConverters) {
      pdcConverter.storeEvidence(concernRoleKey, caseIDKey);
    }

    // This is reached only when every converter has finished without throwing.
    ++pdcConversionResult.recordsConvertedCount;

    // A record that gets this far returns no skipped-record details.
    return null;
  }

  /**
   * Operation called to process cases being skipped.
   */
  @Override
  public void processSkippedCases(
    final BatchProcessingSkippedRecordList batchProcessingSkippedRecordList)
    throws AppException, InformationalException {

    // Each skipped record goes to createTask, which does nothing.
    for (int i = 0; i < batchProcessingSkippedRecordList.dtls.size(); i++) {
      createTask(batchProcessingSkippedRecordList.
        dtls.item(i));
    }

  }
}
