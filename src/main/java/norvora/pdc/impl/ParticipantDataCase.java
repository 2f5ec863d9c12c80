package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.CASECLASSIFICATION;
import norvora.codetable.CASEOBJECTIVE;
import norvora.codetable.CASEOUTCOME;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.CURRENCY;
import norvora.codetable.METHODOFDELIVERY;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.EnvVars;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.intf.CaseParticipantRole;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.OrgObjectLinkDtls;
import norvora.core.sl.fact.CaseFactory;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceHandler;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleTypeDetails;
import norvora.message.PARTICIPANTDATACASE;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalElement.InformationalType;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.persistence.ValidationHelper;
import norvora.util.resources.Configuration;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Date;
import norvora.wizard.util.impl.CodetableUtil;

import java.util.Set;

/**
 * Resolves, creates and validates the single open participant data case that each person or
 * prospect person owns.
 */
public abstract class ParticipantDataCase extends
  norvora.pdc.base.ParticipantDataCase {

  @Inject
  private Set<PDCConverter> pdcConverters;
  @Inject
  PDCCaseOwnerAssignmentStrategy pdcCaseOwnerAssignmentStrategy;

  /**
   * Fills the injected converter set and owner strategy on each new instance, since the
   * constructor itself receives neither.
   */
  public ParticipantDataCase() {

    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * This method will return the caseID for the participant data case for a person.
   * If no open participant data case exists and creation is enabled by
   * configuration, a new participant data case is created.
   *
   * @param concernRoleKey concernRoleID represents the person to be used in the search
   *
   * @return The Case ID for the participant data case of this person.
   * .
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  @Override
  public norvora.core.sl.struct.CaseIDKey getParticipantDataCase(
    final ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException {

    norvora.core.sl.struct.CaseIDKey caseIDKey = new norvora.core.sl.struct.CaseIDKey();

    // check if person or prospect person
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleTypeDetails concernRoleTypeDetails =
      concernRoleObj.readConcernRoleType(concernRoleKey);

    // This error is only recorded here. The search below still runs, and every recorded error is
    // raised together by failIfErrorsExist.
    if (!concernRoleTypeDetails.concernRoleType
      .equals(CONCERNROLETYPE.PERSON)
      && !concernRoleTypeDetails.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          new norvora.util.exception.AppException(
            PARTICIPANTDATACASE.ERR_PDC_FV_RESOLVE_CONCERN_ROLE_TYPE_INVALID)
            .arg(
              CodetableUtil
                .getCodetableDescription(
                  CONCERNROLETYPE.TABLENAME,
                  concernRoleTypeDetails.concernRoleType)),
          "",
          InformationalElement.InformationalType.kError, "a", 0);
    }

    // check if exists
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseByConcernRoleIDStatusAndTypeKey concernRoleIDAndTypeKey =
      new CaseByConcernRoleIDStatusAndTypeKey();
    concernRoleIDAndTypeKey.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    concernRoleIDAndTypeKey.statusCode = CASESTATUS.OPEN;
    concernRoleIDAndTypeKey.concernRoleID = concernRoleKey.concernRoleID;

    CaseHeaderDtlsList caseHeaderDtlsList =
      caseHeaderObj.searchByConcernRoleIDStatusAndType(concernRoleIDAndTypeKey);

    // Zero open PDCs means create one only when configuration allows, otherwise record an error.
    // Exactly one gives its ID, and more than one is an error.
    if (caseHeaderDtlsList.dtls.isEmpty()) {
      if (Configuration.getBooleanProperty(EnvVars.ENV_PARTICIPANT_CREATEPDC)) {
        // If the role type check above failed, creation stops inside
        // validateParticipantDataCaseDetails before anything is inserted.
        caseIDKey.caseID = createParticipantDataCase(concernRoleKey).caseID;

        // Performs PDC On Demand Evidence conversion.
        pdcOnDemandDataConversion(concernRoleKey, caseIDKey);
      } else {
        ValidationManagerFactory
          .getManager()
          .addValidationHelperExceptionWithLookup(
            new AppException(
              PARTICIPANTDATACASE.ERR_PDC_CASE_DOES_NOT_EXIST), "a", 0);
      }

    } else if (caseHeaderDtlsList.dtls.size() == 1) {
      caseIDKey.caseID =
        caseHeaderDtlsList.dtls.item(0).caseID;
    } else {
      final AppException e =
        new AppException(
          PARTICIPANTDATACASE.ERR_PDC_MRE_CASE);

      ValidationManagerFactory
        .getManager()
        .addValidationHelperExceptionWithLookup(e, "a", 0);
    }

    // Raises any error recorded above. The caseIDKey is returned only when none were recorded.
    ValidationHelper.failIfErrorsExist();

    return caseIDKey;
  }

  /**
   * This method is used to create a Participant Data Case for a person.
   *
   * @param concernRoleKey
   * 		concernRoleKey represents the person to be used within the creation
   * .
   * @return The Case ID for the newly created participant data case.
   * .
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  @Override
  public norvora.core.sl.struct.CaseIDKey createParticipantDataCase(
    final norvora.core.struct.ConcernRoleKey concernRoleKey)
    throws AppException, InformationalException {

    norvora.core.sl.struct.CaseIDKey caseIDKey = new norvora.core.sl.struct.CaseIDKey();
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderDtls caseHeaderDtls = new CaseHeaderDtls();

    // Validate participant data case details.
    validateParticipantDataCaseDetails(concernRoleKey);

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // A zero registration date becomes today. It also drives the case start date and the primary
    // role's from date, so all three stay equal.
    Date registrationDate = concernRoleDtls.registrationDate;

    // Set registraion date to be current date, if not set for individual.
    if (registrationDate.isZero()) {
      registrationDate = Date.getCurrentDate();
    }

    // set the fields to be used in the creation
    caseHeaderDtls.caseID =
      UniqueIDFactory.newInstance().getNextID();
    caseHeaderDtls.registrationDate = registrationDate;
    caseHeaderDtls.concernRoleID = concernRoleKey.concernRoleID;
    caseHeaderDtls.endDate = Date.kZeroDate;
    caseHeaderDtls.effectiveDate =
      norvora.util.type.Date.kZeroDate;
    caseHeaderDtls.statusCode = CASESTATUS.OPEN;
    caseHeaderDtls.classificationCode = CASECLASSIFICATION.DEFAULTCODE;
    caseHeaderDtls.objectiveCode = CASEOBJECTIVE.DEFAULTCODE;
    caseHeaderDtls.outcomeCode = CASEOUTCOME.DEFAULTCODE;
    caseHeaderDtls.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    caseHeaderDtls.defaultDeliveryMethodType = METHODOFDELIVERY.DEFAULTCODE;
    caseHeaderDtls.defaultCurrencyTypeCode = CURRENCY.DEFAULTCODE;
    caseHeaderDtls.startDate = registrationDate;
    caseHeaderDtls.receivedDate = Date.getCurrentDate();
    caseHeaderDtls.caseReference = CaseFactory.newInstance().getCaseReference(
      caseHeaderDtls).caseReference;

    // create the participant data case
    caseHeaderObj.insert(caseHeaderDtls);

    caseIDKey.caseID = caseHeaderDtls.caseID;

    // set details for caseParticipantRole
    CaseParticipantRole caseParticipantRoleObj =
      CaseParticipantRoleFactory.newInstance();
    CaseParticipantRoleDtls caseParticipantRoleDtls =
      new CaseParticipantRoleDtls();
    caseParticipantRoleDtls.participantRoleID =
      (concernRoleKey.concernRoleID);
    caseParticipantRoleDtls.typeCode = CASEPARTICIPANTROLETYPE.PRIMARY;
    caseParticipantRoleDtls.caseID = caseHeaderDtls.caseID;
    // The role starts on the case start date, for example the registration date, or today when
    // that was zero.
    caseParticipantRoleDtls.fromDate = caseHeaderDtls.startDate;

    // Create the primary caseParticipantRole
    caseParticipantRoleObj.insert(caseParticipantRoleDtls);

    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = caseIDKey.caseID;
    // Owner assignment runs after both inserts because it works from the stored case's key.
    pdcCaseOwnerAssignmentStrategy.createOwner(caseHeaderKey, new OrgObjectLinkDtls());

    return caseIDKey;
  }

  /**
   * Validates participant data case details.
   *
   * @param key - Concern role ID.
   *
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  @Override
  protected void validateParticipantDataCaseDetails(
    final ConcernRoleKey key)
    throws AppException, InformationalException {

    // check if person or prospect person
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleTypeDetails concernRoleTypeDetails =
      concernRoleObj.readConcernRoleType(key);

    // Only persons and prospect persons may own a PDC. Other types record an error rather than
    // throwing at once.
    if (!concernRoleTypeDetails.concernRoleType
      .equals(CONCERNROLETYPE.PERSON)
      && !concernRoleTypeDetails.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          new norvora.util.exception.AppException(
            PARTICIPANTDATACASE.ERR_PDC_FV_CREATE_CONCERN_ROLE_TYPE_INVALID)
            .arg(
              CodetableUtil
                .getCodetableDescription(
                  CONCERNROLETYPE.TABLENAME,
                  concernRoleTypeDetails.concernRoleType)),
          "",
          InformationalElement.InformationalType.kError, "a", 0);

    }

    // check if a pdc already exists
    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseByConcernRoleIDStatusAndTypeKey concernRoleIDAndTypeKey =
      new CaseByConcernRoleIDStatusAndTypeKey();
    concernRoleIDAndTypeKey.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    concernRoleIDAndTypeKey.statusCode = CASESTATUS.OPEN;
    concernRoleIDAndTypeKey.concernRoleID = key.concernRoleID;

    CaseHeaderDtlsList caseHeaderDtlsList =
      caseHeaderObj.searchByConcernRoleIDStatusAndType(concernRoleIDAndTypeKey);

    // A participant may hold at most one open PDC, so any existing open one blocks creation.
    if (!caseHeaderDtlsList.dtls.isEmpty()) {
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          new AppException(PARTICIPANTDATACASE.ERR_PDC_XRV_CASE_EXIST), "",
          InformationalType.kError, "a", 0);

    }
    // We need to fail the current transaction, if it is bad
    TransactionInfo.getInformationalManager()
      .failOperation();

  }

  /**
   * Performs PDC On Demand Evidence Conversion using all registered converters.
   *
   * @param concernRoleKey used to fetch the primary participant.
   * @param pdcCaseKey used to fetch the case and eventually add the underlying evidence.
   *
   * @throws AppException
   * @throws InformationalException
   */
  private void pdcOnDemandDataConversion(
    final ConcernRoleKey concernRoleKey,
    final norvora.core.sl.struct.CaseIDKey pdcCaseKey)
    throws AppException, InformationalException {

    // Turn off all PDC events.
    TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(),
      "DisableAllPDCEvents");

    // Turn off all reciprocal business rules.
    TransactionInfo.setFacadeScopeObject(
      ReciprocalEvidenceHandler.class.getName(), "InPDCOnDemandConverter");

    // Perform On Demand Evidence Conversion.
    for (final PDCConverter pdcConverter : pdcConverters) {
      pdcConverter.storeEvidence(concernRoleKey, pdcCaseKey);
    }

    // Turn reciprocal business rules back on.
    TransactionInfo.setFacadeScopeObject(
      ReciprocalEvidenceHandler.class.getName(), null);
    // Turn PDC events back on.
    TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(), null);
  }
}
