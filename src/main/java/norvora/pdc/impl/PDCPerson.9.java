package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.COMMUNICATIONSTATUS;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.LOCATIONSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SENSITIVITY;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernFactory;
import norvora.core.fact.ConcernRoleCommunicationFactory;
import norvora.core.fact.ConcernRoleContactFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.MaintainConcernRoleCommFactory;
import norvora.core.fact.MaintainContactsFactory;
import norvora.core.fact.MaintainDeductionItemsFactory;
import norvora.core.fact.MaintainPersonAssistantFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ValidateConcernRoleRelationshipFactory;
import norvora.core.fact.ValidatePersonDetailsFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.Concern;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleCommunication;
import norvora.core.intf.ConcernRoleContact;
import norvora.core.intf.Location;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.MaintainConcernRoleComm;
import norvora.core.intf.MaintainContacts;
import norvora.core.intf.MaintainDeductionItems;
import norvora.core.intf.MaintainPersonAssistant;
import norvora.core.intf.Person;
import norvora.core.intf.ValidateConcernRoleRelationship;
import norvora.core.intf.ValidatePersonDetails;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculator;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculatorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.sl.struct.RedetermineTranslatorStruct;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CaseIDStartEndDateList;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.CommunicationDetails;
import norvora.core.struct.ConRoleIDStatus;
import norvora.core.struct.ConcernContactRMultiDtls;
import norvora.core.struct.ConcernDtls;
import norvora.core.struct.ConcernKey;
import norvora.core.struct.ConcernRoleCommunicationDtlsList;
import norvora.core.struct.ConcernRoleContactDtls;
import norvora.core.struct.ConcernRoleContactDtlsList;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleID;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ContactConcernRoleIDKey;
import norvora.core.struct.ContactReadKey;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DetermineEligibilityKey;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.MaintainConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.PersonModifyDtls;
import norvora.core.struct.ReadConcernRoleCommKey;
import norvora.core.struct.SearchByConcernRoleDateRangeKey;
import norvora.core.struct.SensitivityCode;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOMAINTAINPERSON;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;
import norvora.util.type.struct.Struct;

/**
 * Person object to represent a person for PDC customizations
 *
 *
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  //__________________________________________________________________________
  /**
   * provider to LogIntf implementation.
   */
  @Inject
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  /**
   * Used to recalculate case eligibility.
   */
  @Inject
  protected DeterminationCalculatorFactory determinationCalculatorFactory;


  /**
   * Updates a person in this order: sensitivity and detail checks, the person evidence, names,
   * death handling, a security check, then the concern role evidence and case logging. When the
   * status moves away from CLOSED, it also copies the current name onto contacts and sent
   * communications. Every failure is an AppException, raised before the step that follows it.
   */
  private void modifyPerson(PDCPersonDetails details) throws
      AppException,
        InformationalException {
    // Declaration of variables
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    ValidatePersonDetails validatePersonDetailsObj =
      ValidatePersonDetailsFactory.newInstance();
    MaintainPersonAssistant maintainPersonAssistantObj =
      MaintainPersonAssistantFactory.newInstance();
    RedetermineTranslatorStruct redetermineTranslatorStruct =
      new RedetermineTranslatorStruct();
    CaseParticipantRole caseParticipantRoleObj =
      CaseParticipantRoleFactory.newInstance();

    // The default sensitivity skips the user-level check.
    if (!details.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      SensitivityCode userSensitivityCode =
        UserAccessFactory.newInstance().readSensitivityCode();
      // Sensitivity codes are compared as numbers, so both must parse as integers.
      int sensitivity = Integer.parseInt(details.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);

      // The record may not be more sensitive than the user's own level; an equal level is allowed.
      // For example, a record at 3 and a user at 2 is rejected.
      if (sensitivity > userSensitivity) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a", 0);
      }
    }

    // CONCERN ROLE DETAILS
    PersonModifyDtls personModifyDtls = new PersonModifyDtls();
    // Copied before nextPaymentDate is changed, so validatePerson and modifyPersonName get the
    // values as the caller supplied them.
    personModifyDtls.assign(details);

    // Validate the person details, then the concern role details
    validatePersonDetailsObj.validatePerson(personModifyDtls);
    ValidateConcernRoleRelationship validateConcernRoleRelationshipObj =
      ValidateConcernRoleRelationshipFactory.newInstance();

    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls newConcernRoleDtls = concernRoleObj.read(concernRoleKey);

    // set start and end dates from provided details
    newConcernRoleDtls.startDate = details.dateOfBirth;
    newConcernRoleDtls.endDate = details.dateOfDeath;

    validateConcernRoleRelationshipObj.validateConcernRoleDetails(
      newConcernRoleDtls);

    // Zero means no preferred office, so no location is read or checked.
    if (details.prefPublicOfficeID != 0L) {
      LocationKey locationKey = new LocationKey();
      Location location = LocationFactory.newInstance();

      locationKey.locationID = details.prefPublicOfficeID;

      LocationDtls locationDtls = location.read(locationKey);

      if (LOCATIONSTATUS.CLOSED.equals(locationDtls.locationStatus)) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(new AppException(
            BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CLOSED), "a", 1);
      }

      if (RECORDSTATUS.CANCELLED.equals(locationDtls.locationStatus)) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(new AppException(
            BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CANCELED), "a", 1);
      }
    }

    // Read with lock
    personKey.concernRoleID = details.concernRoleID;

    // Locked read, so the person row stays held while its evidence is modified.
    PersonDtls personDtls = personObj.read(personKey, true);

    // Read once; it serves both as the base for the payment schedule and as the end of the
    // communication search.
    Date currentDate = Date.getCurrentDate();

    // An empty frequency clears the next payment date. A changed frequency restarts the schedule
    // from today. An unchanged frequency keeps the stored date, so a plain edit never moves the
    // next payment.
    if (details.paymentFrequency.length() == 0) {
      details.nextPaymentDate = Date.kZeroDate;
    } else if (!personDtls.paymentFrequency.equals(details.paymentFrequency)) {
      String frequencyPattern = details.paymentFrequency;
      FrequencyPattern frequency = new FrequencyPattern(frequencyPattern);

      details.nextPaymentDate = frequency.getNextOccurrence(currentDate);
    } else {
      details.nextPaymentDate = personDtls.nextPaymentDate;
    }

    // Must come after nextPaymentDate is set on details, so the computed date is what gets
    // written.
    personDtls.assign(details);

    eiEvidenceKey = new EIEvidenceKey();
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    eiEvidenceKey.evidenceID = personDtls.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = personDtls;

    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;

    MaintainConcernRoleKey maintainConcernRoleKey =
      new MaintainConcernRoleKey();

    maintainConcernRoleKey.concernRoleID = details.concernRoleID;

    maintainPersonAssistantObj.modifyPersonName(
      maintainConcernRoleKey, alternateNameKey, personModifyDtls);

    concernRoleKey.concernRoleID = details.concernRoleID;

    // Read again, with a lock, after the person evidence and name were changed. This copy is
    // edited below and saved through the concern role evidence.
    ConcernRoleDtls concernRoleDtls =
      concernRoleObj.read(concernRoleKey, true);

    // Updating the name in concern
    ConcernKey concernKey = new ConcernKey();
    Concern concernObj = ConcernFactory.newInstance();
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    concernKey.concernID = concernRoleDtls.concernID;
    personKey.concernRoleID = details.concernRoleID;
    concernKey.concernID = concernRoleDtls.concernID;

    // Read again after modifyPersonName, so the primary alternate name ID points at the current
    // name before it is copied to the concern.
    personDtls = personObj.read(personKey);

    ConcernDtls concernDtls = concernObj.read(concernKey);

    alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;
    AlternateNameDtls alternateNameDtls =
      alternateNameObj.read(alternateNameKey);

    concernDtls.name = alternateNameDtls.fullName;
    concernObj.modify(concernKey, concernDtls);

    // Captured before the status is overwritten below, because the reopen handling at the end
    // compares the old status with the new one.
    String oldStatusCode = concernRoleDtls.statusCode;

    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.prefPublicOfficeID = details.prefPublicOfficeID;
    concernRoleDtls.startDate = details.dateOfBirth;

    // Check for active third party deductions and reassess active cases
    if (!details.dateOfDeath.isZero()) {
      MaintainDeductionItems maintainDeductionItemsObj =
        MaintainDeductionItemsFactory.newInstance();
      ConcernRoleID concernRoleID = new ConcernRoleID();

      concernRoleID.concernRoleID = details.concernRoleID;

      maintainDeductionItemsObj.checkThirdPartyActiveDeductions(concernRoleID);

      ConRoleIDStatus conRoleIDStatus = new ConRoleIDStatus();

      conRoleIDStatus.concernRoleID = details.concernRoleID;
      conRoleIDStatus.statusCode = CASESTATUS.ACTIVE;

      CaseIDStartEndDateList caseIDStartEndDatelist =
        CaseHeaderFactory.newInstance()
          .searchActiveCasesByConcernRoleID(conRoleIDStatus);

      CaseKey caseKey = new CaseKey();
      CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

      // An empty list does nothing. Each case is reassessed over its own start and end dates.
      for (int i = 0; i < caseIDStartEndDatelist.dtls.size(); i++) {
        DetermineEligibilityKey reassessKey = new DetermineEligibilityKey();

        reassessKey.caseID = caseIDStartEndDatelist.dtls.item(i).caseID;
        reassessKey.fromDate = caseIDStartEndDatelist.dtls.item(i).startDate;
        reassessKey.toDate = caseIDStartEndDatelist.dtls.item(i).endDate;

        caseKey.caseID = caseIDStartEndDatelist.dtls.item(i).caseID;

        CaseTypeCode caseTypeCode = caseHeaderObj.readCaseTypeCode(caseKey);

        // Only product delivery cases are reassessed; other case types are skipped.
        if (CASETYPECODE.PRODUCTDELIVERY.equals(
          caseTypeCode.caseTypeCode)) {

          DeterminationCalculator determinationCalculator =
            determinationCalculatorFactory.newInstanceForCaseID(
              reassessKey.caseID);

          determinationCalculator.reassessChangeOfCertification(reassessKey);

        }

      }

    }

    // The role is closed only when a death date is set and also verified. Any other case resets
    // the status to the default code and clears the end date, even for a role that was closed.
    // That reopening is what triggers the block near the end.
    if (!details.dateOfDeath.isZero() && details.dateOfDeathVerInd) {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      concernRoleDtls.endDate = details.dateOfDeath;
    } else {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      concernRoleDtls.endDate = Date.kZeroDate;
    }

    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;

    // check for permission to perform this transaction
    // create security check details structure
    DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();

    ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    // check data based security
    DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // if result is false access is denied
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        // Error
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    if (null != details) {
      ConcernRoleKey concernRoleKeySecurityCheck = new ConcernRoleKey();

      concernRoleKeySecurityCheck.concernRoleID =
        participantSecurityCheckKey.participantID;

      // Location access uses the preferred office on the stored row. The new office from details
      // has so far been set only in memory.
      ConcernRoleDtls concernRoleDtlsSecurityCheck =
        ConcernRoleFactory.newInstance().read(concernRoleKeySecurityCheck);

      // call checkParticipantLocationAccess()
      checkParticipantLocationAccess(participantSecurityCheckKey,
        concernRoleDtlsSecurityCheck.prefPublicOfficeID);
    }

    // Sensitivity is written only after the security check has passed.
    concernRoleDtls.sensitivity = details.sensitivity;
    concernRoleDtls.prefCommFromDate = details.prefCommFromDate;
    concernRoleDtls.prefCommToDate = details.prefCommToDate;

    eiEvidenceKey = new EIEvidenceKey();
    // Same ID as the person evidence; both kinds of evidence use the concern role ID as their key.
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

    // Saves every concern role change made in memory above, including status, end date and
    // preferences.
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    redetermineTranslatorStruct.concernRoleID = details.concernRoleID;
    // Run after both evidence updates, so the redetermination sees the saved details.
    caseParticipantRoleObj.redetermineTranslator(
      redetermineTranslatorStruct);

    // A zero case ID means no case transaction is logged.
    if (details.caseID != 0) {

      EvidenceDescriptor evidenceDescriptorObj =
        EvidenceDescriptorFactory.newInstance();
      EvidenceDescriptorDtls evidenceDescriptorDtls =
        new EvidenceDescriptorDtls();
      RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey =
        new RelatedIDEvidenceTypeAndCaseIDKey();

      relatedIDEvidenceTypeAndCaseIDKey.caseID = details.caseID;
      relatedIDEvidenceTypeAndCaseIDKey.relatedID = eiEvidenceKey.evidenceID;

      // Any evidence type other than CONCERNROLE is looked up as PERSON evidence.
      if (details.evidenceType.equals(CASEEVIDENCE.CONCERNROLE)) {

        relatedIDEvidenceTypeAndCaseIDKey.evidenceType =
          CASEEVIDENCE.CONCERNROLE;
      } else {
        relatedIDEvidenceTypeAndCaseIDKey.evidenceType =
          CASEEVIDENCE.PERSON;
      }

      // When nothing is found, the empty struct created above is kept, and the caseID check below
      // then skips the logging.
      try {
        evidenceDescriptorDtls =
          evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(
            relatedIDEvidenceTypeAndCaseIDKey);
      } catch (RecordNotFoundException rnfeExc) {
        // no evidence descriptor for this case
      }

      if (evidenceDescriptorDtls != null && evidenceDescriptorDtls.caseID != 0) {

        MaintainCase maintainCaseObj = MaintainCaseFactory.newInstance();
        CaseIDKey caseIDKey = new CaseIDKey();

        caseIDKey.caseID = evidenceDescriptorDtls.caseID;

        CaseReferenceProductNameConcernRoleName caseReferenceProductNameConcernRoleName =
          maintainCaseObj
            .readCaseReferenceConcernRoleNameProductNameByCaseID(caseIDKey);
        CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
        CaseSearchKey caseSearchKey = new CaseSearchKey();

        caseSearchKey.caseID = evidenceDescriptorDtls.caseID;

        /* eventDescripton is expected in the 2nd param */

        LocalisableString description =
          new LocalisableString(BPOCASEEVENTS.EVIDENCE_MODIFIED)
            .arg(
              caseReferenceProductNameConcernRoleName.productName)
            .arg(caseHeaderObj.readCaseReferenceByCaseID(caseSearchKey).caseReference)
            .arg(
              caseReferenceProductNameConcernRoleName.concernRoleName);

        /* create the case transaction */

        this.caseTransactionLogProvider.get().recordCaseTransaction(
          CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED, description,
          evidenceDescriptorDtls.caseID,
          evidenceDescriptorDtls.evidenceDescriptorID);

      }
    }

    // Runs only when a CLOSED role has just been given another status, for example when a death
    // date is removed or left unverified. A warning is added first, then contact names and sent
    // communications are brought up to date.
    if (oldStatusCode.equals(CONCERNROLESTATUS.CLOSED)
      && !oldStatusCode.equals(concernRoleDtls.statusCode)) {

      TransactionInfo.getInformationalManager();

      String concernRoleTypeDesc =
        CodeTable.getOneItem(
          CONCERNROLETYPE.TABLENAME, concernRoleDtls.concernRoleType,
          TransactionInfo.getProgramLocale());
      String oldStatusCodeDesc =
        CodeTable.getOneItem(
          CONCERNROLESTATUS.TABLENAME, oldStatusCode,
          TransactionInfo.getProgramLocale());
      String newStatusCodeDesc =
        CodeTable.getOneItem(
          CONCERNROLESTATUS.TABLENAME, concernRoleDtls.statusCode,
          TransactionInfo.getProgramLocale());

      AppException statusChangeInfo =
        new AppException(
          GENERALCONCERN.INF_CONCERNROLE_STATUS_CHANGED);

      statusChangeInfo.arg(concernRoleTypeDesc);
      statusChangeInfo.arg(oldStatusCodeDesc);
      statusChangeInfo.arg(newStatusCodeDesc);
      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(statusChangeInfo.arg(true), "",
          InformationalElement.InformationalType.kWarning, "a", 1);

      ConcernRoleContact concernRoleContactObj =
        ConcernRoleContactFactory.newInstance();
      ContactConcernRoleIDKey contactConcernroleIDkey =
        new ContactConcernRoleIDKey();
      ContactReadKey contactReadKey = new ContactReadKey();
      ConcernContactRMultiDtls concernContactDtls =
        new ConcernContactRMultiDtls();

      // Finds contact records in which this person is the contact; each one gets the role's
      // current name.
      contactConcernroleIDkey.contactConRoleID = details.concernRoleID;

      try {
        ConcernRoleContactDtlsList concernRoleContactDtlsList =
          concernRoleContactObj.searchByContactConcernRoleID(
            contactConcernroleIDkey);
        MaintainContacts maintainContactsObj =
          MaintainContactsFactory.newInstance();

        for (ConcernRoleContactDtls concernRoleContactDtls : concernRoleContactDtlsList.dtls
          .items()) {

          contactReadKey.contactID = concernRoleContactDtls.contactID;

          // Uses the name on the role read after the name change, so contacts show the updated
          // name.
          concernRoleContactDtls.name = concernRoleDtls.concernRoleName;

          concernContactDtls.assign((Struct) concernRoleContactDtls);

          // modify concern contact
          maintainContactsObj.modifyConcernContact(contactReadKey,
            concernContactDtls);

        }
      } catch (RecordNotFoundException rnfeExc) {
        // no contacts to update
      }

      ConcernRoleCommunication concernRoleCommunicationObj =
        ConcernRoleCommunicationFactory.newInstance();
      SearchByConcernRoleDateRangeKey searchByConcernRoleDateRangeKey =
        new SearchByConcernRoleDateRangeKey();

      searchByConcernRoleDateRangeKey.concernRoleID =
        details.concernRoleID;
      // Limited to normal, sent communications dated from the date of birth through today.
      searchByConcernRoleDateRangeKey.statusCode = RECORDSTATUS.NORMAL;
      searchByConcernRoleDateRangeKey.communicationStatus =
        COMMUNICATIONSTATUS.SENT;
      searchByConcernRoleDateRangeKey.startDate = details.dateOfBirth;
      searchByConcernRoleDateRangeKey.endDate = currentDate;

      try {
        ConcernRoleCommunicationDtlsList concernRoleCommunicationDtlsList =
          concernRoleCommunicationObj
            .searchByCorrespondentConcernRoleDateRange(
              searchByConcernRoleDateRangeKey);

        if (concernRoleCommunicationDtlsList.dtls.size() > 0) {
          MaintainConcernRoleComm maintainConcernRoleCommObj =
            MaintainConcernRoleCommFactory.newInstance();
          CommunicationDetails communicationDetails =
            new CommunicationDetails();
          ReadConcernRoleCommKey readConcernRoleCommKey =
            new ReadConcernRoleCommKey();

          for (int i = 0; i < concernRoleCommunicationDtlsList.dtls
            .size(); i++) {

            readConcernRoleCommKey.communicationID =
              concernRoleCommunicationDtlsList.dtls.item(i).communicationID;

            communicationDetails =
              maintainConcernRoleCommObj
                .readCommunication(readConcernRoleCommKey);

            communicationDetails.communicationID =
              concernRoleCommunicationDtlsList.dtls.item(i).communicationID;

            communicationDetails.correspondentName =
              concernRoleDtls.concernRoleName;
            communicationDetails.addressData =
              communicationDetails.addressData;
            communicationDetails.proFormaID =
              concernRoleCommunicationDtlsList.dtls.item(i).proFormaID;
            communicationDetails.typeCode =
              concernRoleCommunicationDtlsList.dtls.item(i).typeCode;
            communicationDetails.subjectText =
              concernRoleCommunicationDtlsList.dtls.item(i).subjectText;
            communicationDetails.versionNo =
              concernRoleCommunicationDtlsList.dtls.item(i).versionNo;
            communicationDetails.statusCode =
              concernRoleCommunicationDtlsList.dtls.item(i).statusCode;
            communicationDetails.ticketID =
              concernRoleCommunicationDtlsList.dtls.item(i).ticketID;
            communicationDetails.userName =
              concernRoleCommunicationDtlsList.dtls.item(i).userName;
            communicationDetails.caseID =
              concernRoleCommunicationDtlsList.dtls.item(i).caseID;
            communicationDetails.proFormaVersionNo =
              concernRoleCommunicationDtlsList.dtls.item(i).proFormaVersionNo;
            // Each rewritten communication is saved as a draft.
            communicationDetails.saveAsDraftInd = true;

            maintainConcernRoleCommObj
              .modifyCommunication(communicationDetails);
          }
        }
      } catch (RecordNotFoundException rnfeExc) {
        // no communications to update
      }

    }

  }

}
