/*
 * Decides whether participant data case handling applies to a concern role or an evidence type,
 * and finds a participant's data case and its primary case participant role. isPDCEnabled combines
 * a concern role type check with the configuration flag from getPDCEnabledFlag.
 * checkParticipantEvidenceExists builds on getPDCCaseIDCaseParticipantRoleID, which resolves the
 * case through ParticipantDataCase before reading the primary role. Two static helpers read the
 * current date and a concern role's registration date.
 */
package norvora.pdc.impl;

import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.core.facade.infrastructure.fact.EvidenceFactory;
import norvora.core.facade.infrastructure.intf.Evidence;
import norvora.core.facade.infrastructure.struct.CaseKey;
import norvora.core.facade.infrastructure.struct.ListAllEvidenceDtls;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.impl.EnvVars;
import norvora.core.intf.ConcernRole;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.struct.CaseIDTypeCodeKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.struct.BooleanIndicator;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.creole.execution.session.Session;
import norvora.evidence.impl.EvidenceTypeFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PDCCaseIDEvidenceType;
import norvora.pdc.struct.PDCEnabled;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.Date;
import norvora.verification.sl.infrastructure.struct.ParticipantIDAndEvidenceTypeKey;

public abstract class PDCUtil extends norvora.pdc.base.PDCUtil {

  @Override
  public PDCEnabled isPDCEnabled(final ConcernRoleKey key)
    throws AppException, InformationalException {

    PDCEnabled pdcEnabled = new PDCEnabled();

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = key.concernRoleID;

    // Reading the full concern role record, rather than only its type, throws from read if the ID
    // does not exist.
    concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // Only persons and prospect persons can be enabled; for them the answer is the global
    // configuration flag, for any other concern role type enabled is false.
    if (concernRoleDtls.concernRoleType
      .equals(CONCERNROLETYPE.PERSON)
      || concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      // Replaces the object created above with the one getPDCEnabledFlag builds.
      pdcEnabled = getPDCEnabledFlag();
    } else {
      pdcEnabled.enabled = false;
    }

    return pdcEnabled;

  }

  /**
   * getParticipantDataCase may create the case when none is open and configuration allows it. It
   * fails through the validation manager when none exists and creation is off, or when more than
   * one is open, so this method returns only after a single case is known.
   */
  @Override
  public PDCCaseIDCaseParticipantRoleID getPDCCaseIDCaseParticipantRoleID(
    final ConcernRoleKey key) throws AppException, InformationalException {

    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      new PDCCaseIDCaseParticipantRoleID();

    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj =
      ParticipantDataCaseFactory.newInstance();
    pdcCaseIDCaseParticipantRoleID.caseID =
      participantDataCaseObj.getParticipantDataCase(key).caseID;

    CaseIDTypeCodeKey caseIDTypeCodeKey = new CaseIDTypeCodeKey();
    caseIDTypeCodeKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    caseIDTypeCodeKey.typeCode = CASEPARTICIPANTROLETYPE.PRIMARY;

    // Expects exactly one PRIMARY role on the case, matching the one createParticipantDataCase
    // inserts alongside the new case.
    pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID =
      CaseParticipantRoleFactory.newInstance()
        .readByCaseIDAndTypeCode(caseIDTypeCodeKey).dtls.caseParticipantRoleID;

    return pdcCaseIDCaseParticipantRoleID;
  }

  @Override
  public PDCEnabled getPDCEnabledFlag()
    throws AppException, InformationalException {

    PDCEnabled pdcEnabled = new PDCEnabled();
    // The property is read on every call rather than kept in a field.
    pdcEnabled.enabled =
      Configuration.getBooleanProperty(EnvVars.ENV_PDC_ENABLED);

    return pdcEnabled;
  }

  /**
   * Looks up an evidence type by code to determine if it is PDC enabled or not
   *
   * @return {@link BooleanIndicator} such that<br>
   * flag = true means the evidence is enabled for PDC<br>
   * flag = false if not
   */
  @Override
  public BooleanIndicator isPDCEvidence(final EvidenceTypeKey key)
    throws AppException, InformationalException {

    BooleanIndicator indicator = new BooleanIndicator();

    // A type counts as PDC evidence when listPDCTypes returns at least one row for its code; an
    // empty list gives false.
    indicator.flag = !(EvidenceTypeFactory.newInstance().listPDCTypes(key).dtlsList
        .isEmpty());

    return indicator;

  }

  /**
   * The flag is only ever set to true here, so a case with no evidence of the type returns the
   * indicator in its initial state.
   */
  @Override
  public BooleanIndicator checkEvidenceTypeForPDCCase(
    final PDCCaseIDEvidenceType key) throws AppException, InformationalException {

    BooleanIndicator indicator = new BooleanIndicator();

    Evidence evidenceObj = EvidenceFactory.newInstance();
    ListAllEvidenceDtls activeList = new ListAllEvidenceDtls();

    CaseKey pdcCaseKey = new CaseKey();
    pdcCaseKey.caseID = key.caseID;
    activeList = evidenceObj.listAllEvidence(pdcCaseKey);

    // Scans every row without stopping at the first match, so the cost grows with the case's full
    // evidence list.
    for (int i = 0; i < activeList.evidenceParticipantDtlsList.dtls.size(); i++) {

      if (activeList.evidenceParticipantDtlsList.dtls.item(i).evidenceType
        .equals(key.evidenceType)) {

        indicator.flag = true;

      }
    }

    return indicator;
  }

  /**
   * Resolves the case from the participant, then searches only the evidence controller's active
   * list, returning a plain boolean.
   */
  @Override
  public boolean checkParticipantEvidenceExists(
    final ParticipantIDAndEvidenceTypeKey details)
    throws AppException, InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The participant ID is used directly as a concern role ID.
    concernRoleKey.concernRoleID = details.participantID;
    // Get participant data case id
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // perform a search of evidence to check whether the evidence
    // block exists
    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    norvora.core.struct.CaseKey caseKey = new norvora.core.struct.CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    final ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    boolean evidenceExists = false;

    for (final ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // Check whether the active evidence is of the requested evidence type
      if (ecActiveEvidenceDtls.evidenceType.equals(details.evidenceType)) {
        evidenceExists = true;
        // One matching record is enough, so the loop stops here.
        break;
      }
    }

    return evidenceExists;

  }

  public static Date getCurrentDate(final Session session)
    throws AppException, InformationalException {

    return Date.getCurrentDate();
  }

  public static Date readPersonRegistrationDate(final Session session,
    final Number personID) throws AppException, InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // Any Number is accepted; longValue drops any fractional part, so 12.7 becomes 12.
    concernRoleKey.concernRoleID = personID.longValue();

    // Returns the stored date as read, with no fallback to the current date when it is zero,
    // unlike createParticipantDataCase.
    return ConcernRoleFactory.newInstance().readRegistrationDate(concernRoleKey).registrationDate;
  }
}
