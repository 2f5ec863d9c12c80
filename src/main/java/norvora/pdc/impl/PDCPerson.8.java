package norvora.pdc.impl;

import com.google.inject.Inject;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.COMMUNICATIONSTATUS;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernFactory;
import norvora.core.fact.ConcernRoleCommunicationFactory;
import norvora.core.fact.ConcernRoleContactFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.MaintainConcernRoleCommFactory;
import norvora.core.fact.MaintainContactsFactory;
import norvora.core.fact.MaintainDeductionItemsFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.Concern;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleCommunication;
import norvora.core.intf.ConcernRoleContact;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.MaintainConcernRoleComm;
import norvora.core.intf.MaintainContacts;
import norvora.core.intf.MaintainDeductionItems;
import norvora.core.intf.Person;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculator;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculatorFactory;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.sl.struct.RedetermineTranslatorStruct;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CaseIDStartEndDateList;
import norvora.core.struct.CaseKey;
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
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ContactConcernRoleIDKey;
import norvora.core.struct.ContactReadKey;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DetermineEligibilityKey;
import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.PersonNonPDCDtls;
import norvora.core.struct.PhoneForConcernRoleKey;
import norvora.core.struct.ReadConcernRoleCommKey;
import norvora.core.struct.SearchByConcernRoleDateRangeKey;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.fact.PDCPhoneNumberFactory;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;
import norvora.util.type.struct.Struct;

/**
 * Provisioning a person.
 *
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  /** Factory to create Determiner interface */
  @Inject
  protected DeterminationCalculatorFactory determinationCalculatorFactory;

  /**
   * Save the telephone details.
   * 
   * @param details The person details.
   * @param concernRoleDtls The person's concern role details;
   * @throws AppException Generic applicaton runtime exception.
   * @throws InformationalException Exception that contains warning messages.
   */
  private void saveTelephoneDetails(PDCPersonDetails details,
      ConcernRoleDtls concernRoleDtls)
      throws AppException, InformationalException {

    // Phone details are saved only when both phone type and phone number are non-empty. If either
    // is blank, no phone record is inserted or modified.
    if (details.phoneType.length() > 0 && details.phoneNumber.length() > 0) {

      norvora.pdc.intf.PDCPhoneNumber pdcPhoneNumberObj = PDCPhoneNumberFactory
          .newInstance();

      ParticipantPhoneDetails phoneNumberDetails = new ParticipantPhoneDetails();
      phoneNumberDetails.assign(details);
      phoneNumberDetails.concernRoleID = concernRoleDtls.concernRoleID;
      phoneNumberDetails.endDate = Date.kZeroDate;
      phoneNumberDetails.comments = "";

      // Insert a new phone number when there is no primary one yet
      if (details.primaryPhoneNumberID == 0L) {
        // A new primary phone starts on the registration date and takes its type from the entered
        // phone type.
        phoneNumberDetails.startDate = details.registrationDate;
        phoneNumberDetails.typeCode = details.phoneType;
        pdcPhoneNumberObj.insert(phoneNumberDetails);
      } else {

        ConcernRolePhoneNumber concernRolePhoneNumberObj = ConcernRolePhoneNumberFactory
            .newInstance();

        PhoneForConcernRoleKey phoneForConcernRoleKey = new PhoneForConcernRoleKey();
        phoneForConcernRoleKey.phoneNumberID = details.primaryPhoneNumberID;
        phoneForConcernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;

        // The primary phone is looked up by both phone number ID and concern role ID, so the row
        // modified belongs to this person.
        ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls = concernRolePhoneNumberObj
            .readPhoneForConcernRole(phoneForConcernRoleKey);
        // The existing record keeps its own ID, start date and type, overriding the values copied
        // from the details. The modify therefore updates that row in place without moving its
        // start date.
        phoneNumberDetails.concernRolePhoneNumberID = concernRolePhoneNumberDtls.concernRolePhoneNumberID;
        phoneNumberDetails.startDate = concernRolePhoneNumberDtls.startDate;
        phoneNumberDetails.typeCode = concernRolePhoneNumberDtls.typeCode;

        pdcPhoneNumberObj.modify(phoneNumberDetails);
      }
    }
  }

  /**
   * 
   * Modify a Person.
   * 
   * @param details - The person details.
   * @throws AppException Generic application runtime exception.
   * @throws InformationalException Exception that contains warning messages.
   */
  private void modifyPDCPerson(PDCPersonDetails details)
      throws AppException, InformationalException {

    DataBasedSecurity dataBasedSecurityObj = SecurityImplementationFactory
        .get();
    ParticipantSecurityCheckKey securityCheckKey = new ParticipantSecurityCheckKey();
    securityCheckKey.participantID = details.concernRoleID;
    securityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurityObj
        .checkParticipantSecurity(securityCheckKey);

    // When the check fails, the error is chosen in a fixed order: read-only rights first, then a
    // restricted record, then plain lack of access. Nothing has been read or written yet, so a
    // refused caller changes nothing.
    if (!dataBasedSecurityResult.result) {

      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      } else if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      } else {
        throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
    }

    if (null != details) {
      ConcernRoleKey concernRoleKeySecurityCheck = new ConcernRoleKey();
      concernRoleKeySecurityCheck.concernRoleID = securityCheckKey.participantID;
      ConcernRoleDtls concernRoleDetSecurityCheck = ConcernRoleFactory
          .newInstance().read(concernRoleKeySecurityCheck);

      // Location access is checked against the preferred public office stored on the concern role,
      // not against anything in the incoming details.
      checkParticipantLocationAccess(securityCheckKey,
          concernRoleDetSecurityCheck.prefPublicOfficeID);
    }

    // Set up some of the data structures - this is probably easiest to do here.
    PersonConcernRoleNonPDCDtls participantDetails = new PersonConcernRoleNonPDCDtls();
    // The incoming details are copied into the concern and person parts so both validations below
    // see the same values.
    participantDetails.concernRoleID = details.concernRoleID;
    participantDetails.concernDtls.assign(details);
    participantDetails.personDtls.assign(details);

    // Validate the details.
    validateConcernRoleDetails(participantDetails);
    validatePersonDetails(participantDetails);

    // Retrieve the associated person record.
    Person personObj = PersonFactory.newInstance();
    PersonKey psnKey = new PersonKey();
    psnKey.concernRoleID = details.concernRoleID;

    PersonDtls personDtls;

    // The stored person record is read before the modify so that the payment frequency comparison
    // below sees the old value.
    personDtls = personObj.read(psnKey, true);

    Date currentDate = Date.getCurrentDate();
    ConcernRoleKey ctKey = new ConcernRoleKey();

    ctKey.concernRoleID = details.concernRoleID;

    // Если способ оплаты очистили, нет смысла рассчитывать дату - вернем нулевую
    if (details.paymentFrequency.length() == 0) {
      details.nextPaymentDate = Date.kZeroDate;
    } else if (!personDtls.paymentFrequency.equals(details.paymentFrequency)) {

      // The next payment date is recalculated from today only when the frequency pattern has
      // changed. An unchanged pattern keeps the stored date, so a schedule already running is not
      // moved.
      String frequencyPattern = details.paymentFrequency;

      details.nextPaymentDate = new FrequencyPattern(frequencyPattern)
          .getNextOccurrence(currentDate);

    } else {
      details.nextPaymentDate = personDtls.nextPaymentDate;
    }

    // Now update the database.
    PersonNonPDCDtls personDetails = new PersonNonPDCDtls();
    // The person row is written only after validation has passed and the next payment date has
    // been settled.
    personDetails.assign(details);

    personObj.modifyNonPDCDetails(psnKey, personDetails);

    modifyBirthAndDeathEvidence(details);
    modifyGenderEvidence(details);

    // Contact preference evidence is written only when at least one of language, communication
    // method or comments is non-empty. When all three are empty, any existing evidence is left
    // untouched.
    if (!details.preferredLanguage.isEmpty()
        || !details.prefCommMethod.isEmpty() || !details.comments.isEmpty()) {

      if (checkEvidenceExists(details.concernRoleID,
          PDCConst.PDCCONTACTPREFERENCES)) {
        modifyContactPreferencesEvidence(details);
      } else {
        createContactPreferencesEvidence(details);
      }
    }

    // We need to keep the alternate name details synchronised.
    norvora.pdc.intf.PDCAlternateName pdcAlternateNameObj = PDCAlternateNameFactory
        .newInstance();

    ParticipantAlternateNameDetails altNameDetails = new ParticipantAlternateNameDetails();

    AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    AlternateNameKey alternateNameKey = new AlternateNameKey();
    // The person's primary alternate name is kept in step. Its name type and status are copied
    // from the stored record, so only the name parts change.
    alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;

    AlternateNameDtls alternateNameDtls = alternateNameObj
        .read(alternateNameKey);

    altNameDetails.alternateNameID = alternateNameKey.alternateNameID;
    altNameDetails.title = details.title;
    altNameDetails.firstForename = details.firstForename;
    altNameDetails.otherForename = details.otherForename;
    altNameDetails.surname = details.surname;
    altNameDetails.nameSuffix = details.nameSuffix;
    altNameDetails.nameType = alternateNameDtls.nameType;
    altNameDetails.nameStatus = alternateNameDtls.nameStatus;
    altNameDetails.initials = details.initials;
    altNameDetails.concernRoleID = details.concernRoleID;

    pdcAlternateNameObj.modify(altNameDetails);

    // Now the concern details.
    Concern concernObj = ConcernFactory.newInstance();

    ConcernKey concernKey = new ConcernKey();
    concernKey.concernID = details.concernID;

    ConcernDtls concernDtls = concernObj.read(concernKey);

    // The alternate name is read again after its modify so the concern name takes the full name as
    // it is now stored.
    alternateNameDtls = alternateNameObj.read(alternateNameKey);
    // The concern name always mirrors the primary alternate name's full name.
    concernDtls.name = alternateNameDtls.fullName;

    concernObj.modify(concernKey, concernDtls);

    // Check third party deductions if the participant has died.
    if (!details.dateOfDeath.isZero()) {
      MaintainDeductionItems maintainDeductionItemsObj = MaintainDeductionItemsFactory
          .newInstance();

      ConcernRoleID concernRoleIDKey = new ConcernRoleID();
      concernRoleIDKey.concernRoleID = details.concernRoleID;

      maintainDeductionItemsObj.checkThirdPartyActiveDeductions(
          concernRoleIDKey);
    }

    // Check to see if the participant has died for the Change of Certification.
    // If yes, then apply the Change of Certification.
    if (!details.dateOfDeath.isZero()) {

      // Read all the active cases for the participant.
      // Get the result for each case.
      ConRoleIDStatus statusKey = new ConRoleIDStatus();
      statusKey.concernRoleID = details.concernRoleID;
      statusKey.statusCode = CASESTATUS.ACTIVE;

      CaseIDStartEndDateList caseIDStartEndCaseList = CaseHeaderFactory
          .newInstance().searchActiveCasesByConcernRoleID(statusKey);

      CaseKey caseKey = new CaseKey();
      // One case key is reused for every case type lookup in the loop.
      CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

      // Only cases found with status Active are visited, and only Product Delivery cases are
      // reassessed. Each is reassessed over its own start to end dates.
      for (int i = 0; i < caseIDStartEndCaseList.dtls.size(); i++) {

        DetermineEligibilityKey detail = new DetermineEligibilityKey();
        detail.caseID = caseIDStartEndCaseList.dtls.item(i).caseID;
        detail.fromDate = caseIDStartEndCaseList.dtls.item(i).startDate;

        detail.toDate = caseIDStartEndCaseList.dtls.item(i).endDate;

        caseKey.caseID = caseIDStartEndCaseList.dtls.item(i).caseID;
        CaseTypeCode caseTypeCodeDtls = caseHeaderObj
            .readCaseTypeCode(caseKey);

        // Call this method for case type = Product Delivery.
        if (CASETYPECODE.PRODUCTDELIVERY.equals(caseTypeCodeDtls.caseTypeCode)) {

          DeterminationCalculator determination = determinationCalculatorFactory
              .newInstanceForCaseID(detail.caseID);

          determination.reassessChangeOfCertification(detail);
          // Check ends for case type = Product Delivery
        }
      }

    }
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    // read current data
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(ctKey);
    // The role's start and end dates follow the dates of birth and death before relationship
    // validation, so relationships are checked against the new span.
    concernRoleDtls.startDate = details.dateOfBirth;
    concernRoleDtls.endDate = details.dateOfDeath;
    validateRelationshipDetails(concernRoleDtls);

    // Note the old status for informational message.
    String oldConcernRoleStatus = concernRoleDtls.statusCode;

    // Save a copy in new object with old version number
    // Save new data
    ModifyConcernRoleNonPDCDtls modifyConcernRoleNonPDCDtls = new ModifyConcernRoleNonPDCDtls();
    // The order matters here. Stored role fields go in first and the incoming details then
    // overwrite any matching fields. The version number is set back to the stored value
    // afterwards, so the modify is checked against the record read above.
    modifyConcernRoleNonPDCDtls.assign((Struct) concernRoleDtls);
    modifyConcernRoleNonPDCDtls.assign(details);
    // version number
    modifyConcernRoleNonPDCDtls.versionNo = concernRoleDtls.versionNo;

    // Only a verified date of death closes the role and sets its end date. An unverified date, or
    // no date, sets the default status and clears the end date. This overrides the end date set
    // above and reopens a role that was closed.
    if (!details.dateOfDeath.isZero() && details.dateOfDeathVerInd)
    {
      // When a verified date of death is set
      // also set status to closed and set end date
      modifyConcernRoleNonPDCDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      modifyConcernRoleNonPDCDtls.endDate = details.dateOfDeath;
    } else {
      // re-open status and reset end date to zero
      modifyConcernRoleNonPDCDtls.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      modifyConcernRoleNonPDCDtls.endDate = Date.kZeroDate;
    }
    // modify data
    concernRoleObj.modifyNonPDCDetails(ctKey, modifyConcernRoleNonPDCDtls);

    // After changing the concern role, re-determine the translator
    RedetermineTranslatorStruct redetermineTranslatorStruct = new RedetermineTranslatorStruct();
    // The translator is redetermined on every modify, after the concern role has been written.
    CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();
    redetermineTranslatorStruct.concernRoleID = details.concernRoleID;
    caseParticipantRoleObj.redetermineTranslator(redetermineTranslatorStruct);

    // Whether change status from Closed to Open
    if (oldConcernRoleStatus.equals(CONCERNROLESTATUS.CLOSED)
        && !oldConcernRoleStatus.equals(modifyConcernRoleNonPDCDtls.statusCode)) {

      // Add informational message "Concern role status changed from x to y"
      TransactionInfo.getInformationalManager();

      // Get the new value
      String newConcernRoleTypeDesc = CodeTable.getOneItem(
          CONCERNROLETYPE.TABLENAME, modifyConcernRoleNonPDCDtls.concernRoleType,
          TransactionInfo.getProgramLocale());
      String oldConcernRoleStatusDesc = CodeTable.getOneItem(
          CONCERNROLESTATUS.TABLENAME, oldConcernRoleStatus,
          TransactionInfo.getProgramLocale());
      String newConcernRoleStatusDesc = CodeTable.getOneItem(
          CONCERNROLESTATUS.TABLENAME, modifyConcernRoleNonPDCDtls.statusCode,
          TransactionInfo.getProgramLocale());

      // The message arguments go in this order: role type, old status, new status.
      AppException e = new AppException(
          GENERALCONCERN.INF_CONCERNROLE_STATUS_CHANGED);

      e.arg(newConcernRoleTypeDesc);
      e.arg(oldConcernRoleStatusDesc);
      e.arg(newConcernRoleStatusDesc);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(e.arg(true), "",
          InformationalElement.InformationalType.kWarning, "a", 1);

      // Modify the name of the contact for the associated contact records
      ConcernRoleContact concernRoleContactObj = ConcernRoleContactFactory.newInstance();
      ContactConcernRoleIDKey contactConcernroleIDkey = new ContactConcernRoleIDKey();
      ContactReadKey concernRoleContactReadKey = new ContactReadKey();
      // The same key and detail structures are reused for each contact, and every field is
      // reassigned on each pass.
      ConcernContactRMultiDtls concernContactRMultiDtls = new ConcernContactRMultiDtls();

      contactConcernroleIDkey.contactConRoleID = details.concernRoleID;

      try {
        // Retrieve contact details from contact reference
        ConcernRoleContactDtlsList concernContactDtlsList = concernRoleContactObj.searchByContactConcernRoleID(contactConcernroleIDkey);

        // Compute the contact name and write back
        MaintainContacts maintainContactsObj = MaintainContactsFactory.newInstance();
        // An empty result from the search, reported as RecordNotFoundException, is not an error
        // and leaves the contacts as they are.
        for (ConcernRoleContactDtls concernRoleContactDtls : concernContactDtlsList.dtls.items()) {

          concernRoleContactReadKey.contactID = concernRoleContactDtls.contactID;
          concernRoleContactDtls.name = concernRoleDtls.concernRoleName;
          concernContactRMultiDtls.assign((Struct) concernRoleContactDtls);

          maintainContactsObj.modifyConcernContact(concernRoleContactReadKey, concernContactRMultiDtls);
        }
      } catch (RecordNotFoundException e1) {
        // do nothing if not found
      }

      // Modify the correspondent name on all communications that have already been sent
      ConcernRoleCommunication concernRoleCommunicationIntf = ConcernRoleCommunicationFactory.newInstance();
      SearchByConcernRoleDateRangeKey searchByConcernRoleDateRangeKey = new SearchByConcernRoleDateRangeKey();
      searchByConcernRoleDateRangeKey.concernRoleID = details.concernRoleID;
      searchByConcernRoleDateRangeKey.statusCode = RECORDSTATUS.NORMAL;
      searchByConcernRoleDateRangeKey.communicationStatus = COMMUNICATIONSTATUS.SENT;
      // The search covers only normal-status communications already sent, dated from the date of
      // birth up to today.
      searchByConcernRoleDateRangeKey.startDate = details.dateOfBirth;
      searchByConcernRoleDateRangeKey.endDate = currentDate;

      try {
        // Get all the communication that satisfied the search criteria
        ConcernRoleCommunicationDtlsList concernRoleCommunicationDtlsList = concernRoleCommunicationIntf.searchByCorrespondentConcernRoleDateRange(
            searchByConcernRoleDateRangeKey);
        if (concernRoleCommunicationDtlsList.dtls.size() > 0) {

          // Read the address data for the communication selected
          MaintainConcernRoleComm maintainConcernRoleCommIntf = MaintainConcernRoleCommFactory.newInstance();
          CommunicationDetails communicationDetails = new CommunicationDetails();
          ReadConcernRoleCommKey readKey = new ReadConcernRoleCommKey();
          for (int i = 0; i
              < concernRoleCommunicationDtlsList.dtls.size(); i++) {
            // Each communication is read to get its stored address data. The remaining fields,
            // including the version number, come from the search row.
            readKey.communicationID = concernRoleCommunicationDtlsList.dtls.item(i).communicationID;
            communicationDetails = maintainConcernRoleCommIntf.readCommunication(readKey);
            communicationDetails.communicationID = concernRoleCommunicationDtlsList.dtls.item(i).communicationID;
            communicationDetails.correspondentName = concernRoleDtls.concernRoleName;
            communicationDetails.addressData = communicationDetails.addressData;
            communicationDetails.proFormaID = concernRoleCommunicationDtlsList.dtls.item(i).proFormaID;
            communicationDetails.typeCode = concernRoleCommunicationDtlsList.dtls.item(i).typeCode;
            communicationDetails.subjectText = concernRoleCommunicationDtlsList.dtls.item(i).subjectText;
            communicationDetails.versionNo = concernRoleCommunicationDtlsList.dtls.item(i).versionNo;
            communicationDetails.statusCode = concernRoleCommunicationDtlsList.dtls.item(i).statusCode;
            communicationDetails.ticketID = concernRoleCommunicationDtlsList.dtls.item(i).ticketID;
            communicationDetails.userName = concernRoleCommunicationDtlsList.dtls.item(i).userName;
            communicationDetails.caseID = concernRoleCommunicationDtlsList.dtls.item(i).caseID;
            communicationDetails.proFormaVersionNo = concernRoleCommunicationDtlsList.dtls.item(i).proFormaVersionNo;
            communicationDetails.saveAsDraftInd = true;

            // Modify the correspondent name with the updated data
            maintainConcernRoleCommIntf.modifyCommunication(communicationDetails);
          }
        }
      } catch (RecordNotFoundException rnfe) {
        // do nothing if not found
      }
    }
  }
}
