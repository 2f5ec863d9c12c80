package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SENSITIVITY;
import norvora.codetable.impl.ORGOBJECTTYPEEntry;
import norvora.core.events.INDIGENOUS;
import norvora.core.fact.AddressDataFactory;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.MaintainAdminConcernRoleFactory;
import norvora.core.fact.MaintainCitizenshipFactory;
import norvora.core.fact.MaintainConcernRoleCommExceptionFactory;
import norvora.core.fact.MaintainForeignResidencyFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.AllocateParticipantID;
import norvora.core.impl.NorvoraConst;
import norvora.core.impl.EnvVars;
import norvora.core.intf.Address;
import norvora.core.intf.AddressData;
import norvora.core.intf.AlternateName;
import norvora.core.intf.Concern;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.MaintainAdminConcernRole;
import norvora.core.intf.MaintainCitizenship;
import norvora.core.intf.MaintainConcernRoleCommException;
import norvora.core.intf.MaintainForeignResidency;
import norvora.core.intf.Person;
import norvora.core.intf.UniqueID;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.AlternateIDAndType;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.ConcernDtls;
import norvora.core.struct.ConcernKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.core.struct.RegistrationIDDetails;
import norvora.core.struct.SearchCRTypeAltIDType;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.BPOPERSONREGISTRATION;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.fact.PDCEmailAddressFactory;
import norvora.pdc.fact.PDCPhoneNumberFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.pdc.struct.PersonPDCDetails;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.MultipleRecordException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.resources.Configuration;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;
import norvora.util.type.StringHelper;
import java.util.Map;

/**
 * Registers a person as a participant data case participant. The concern role, participant data
 * case, person, addresses, alternate IDs, evidence and owner are created in one pass, and later
 * records depend on IDs produced by earlier ones.
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  @Inject
  private Map<String, AllocateParticipantID> allocateParticipantIDMap;

  /**
   * Insert the participant with
   * <ul>
   * <li> creating: alternate name, address, alternate ID, phone and email
   * <li> maintaining: case owner
   * </ul>
   *
   * @param details details of the person being registered
   *
   * @return Registered persons details
   */
  private RegistrationIDDetails insertPDCPerson(PersonPDCDetails details)
    throws AppException, InformationalException {
    // The caller's details are written back to: concernID when it was 0, and concernRoleID once
    // the concern role exists. Both are read again further down.
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
    boolean altIDExist, isAlternateReferenceNo;
    // Create new objects
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // When ISU is installed, its registerPerson runs before this method's own validation. It is
    // called by reflection, so its name and parameter types must match here exactly.
    if (Configuration.getBooleanProperty(EnvVars.ENV_ISU_INSTALLED)) {
      String className = "norvora.isu.sl.fact.ISUPersonRegistrationFactory";
      String methodName = "registerPerson";
      PersonRegistrationDetails personRegistrationDetails = new PersonRegistrationDetails();
      personRegistrationDetails.assign(details);
      Object[] arguments = { personRegistrationDetails };
      Class<?>[] parameterTypes = { PersonRegistrationDetails.class };
      performReflection(className, methodName, arguments, parameterTypes);
    }

    PDCPersonDetails pdcPersonDetails = new PDCPersonDetails();
    pdcPersonDetails.assign(details);
    // Validate the registration details
    validateRegisterPersonDetails(pdcPersonDetails);

    Concern concernObj = ConcernFactory.newInstance();
    ConcernDtls concernDtls = new ConcernDtls();
    boolean concernCreatedInd = false;

    // A zero concernID means the caller has no concern, so a new one is inserted now. Its name is
    // filled in later from the registered alternate name.
    if (details.concernID == 0) {
      concernDtls.concernID = uniqueIDObj.getNextID();
      concernDtls.creationDate = TransactionInfo.getSystemDate();
      concernObj.insert(concernDtls);

      details.concernID = concernDtls.concernID;
      concernCreatedInd = true;
    }

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls
      = new ConcernRoleAlternateIDDtls();
    ConcernRoleAlternateReadKey concernRoleAlternateReadKey
      = new ConcernRoleAlternateReadKey();
    altIDExist = true;
    boolean recordNotFound = false;
    String alternatePersonRefNo = "";

    // Alternate ID type of the primary alternate ID
    AlternateIDTypeCodeKey alternateIDTypeCodeKey = new AlternateIDTypeCodeKey();
    // This type code may be empty. Each branch below defaults it differently:
    // PERSON_REFERENCE_NUMBER for a supplied ID, REFERENCE_NUMBER for a generated one.
    alternateIDTypeCodeKey.typeCode = details.primaryAlternateIDTypeCodeOpt;

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
    ValidationManager validationManagerObj = ValidationManagerFactory
      .getManager();

    // A supplied primary alternate ID is checked for clashes and used as given. With none
    // supplied, the else branch generates one.
    if (details.primaryAlternateID.length() != 0) {
      alternatePersonRefNo = details.primaryAlternateID;
      if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
        alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
      }

      // Check whether another person already holds this alternate ID
      // of this type
      alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
      alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
      if (validationManagerObj
        .enabled(BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
          "a", 16)) {

        final ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory
          .newInstance();
        final SearchCRTypeAltIDType searchCRTypeAltIDType = new SearchCRTypeAltIDType();

        searchCRTypeAltIDType.alternateID = alternatePersonRefNo;
        searchCRTypeAltIDType.alternateIDType = alternateIDTypeCodeKey.typeCode;
        searchCRTypeAltIDType.statusCode = RECORDSTATUS.NORMAL;
        searchCRTypeAltIDType.concernRoleType = CONCERNROLETYPE.PERSON;

        final DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj
          .searchByCRTypeAltIDAndType(searchCRTypeAltIDType);

        // Any active person already holding this ID with the same type counts as a clash.
        if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {

          final AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);

          ae.arg(
            CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME, CONCERNROLETYPE.PERSON));

          ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 16);
        } else {

          // Both non-throwing outcomes of the overlap check set recordNotFound. This lets the
          // primary-ID check further down run even when the next check is disabled.
          recordNotFound = true;
        }

      } else {
        recordNotFound = true;
      }

      if (validationManagerObj
        .enabled(BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS, "a", 0)) {
        try {
          concernRoleAlternateIDDtls = concernRoleAlternateIDObj
            .readByAltIDTypeCode(alternateIDTypeCodeKey);
          // Check if details.primaryAlternateID is empty.
          if (details.primaryAlternateID.length() > 0
            && details.primaryAlternateID
              .equals(concernRoleAlternateIDDtls.alternateID)) {
            AppException ae = new AppException(
              BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
            ae.arg(details.primaryAlternateID);
            ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
          }
        } catch (MultipleRecordException e) {
          AppException ae = new AppException(
            BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
          ae.arg(details.primaryAlternateID);
          throw ae;
        } catch (RecordNotFoundException e) {
          recordNotFound = true;
        }
      } else {
        recordNotFound = true;
      }
      // An ID free in the alternate ID table may still be some concern role's primary alternate
      // ID, so that is checked too.
      if (recordNotFound) {
        concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
        concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
        if (validationManagerObj
          .enabled(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
            "a", 0)) {

          try {
            concernRoleDtls = concernRoleObj
              .readByAlternateID(concernRoleAlternateReadKey);

            // we need to check if we have read the correct data
            if (concernRoleAlternateReadKey.primaryAlternateID
              .equals(concernRoleDtls.primaryAlternateID)) {
              // throw an exception if they are equal
              ValidationManagerFactory.getManager()
                .throwWithLookup(new AppException(
                  BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                  "a", 0);
            }
          } catch (RecordNotFoundException e) {
            altIDExist = false;
          }
        } else {
          altIDExist = false;
        }
      }
    } else {

      // No ID was supplied. Numbers are drawn from the "PERSON" allocator until one is unused.
      isAlternateReferenceNo = true;
      // Generate reference numbers until one is found that is not in use
      while (altIDExist) {
        alternatePersonRefNo = allocateParticipantIDMap.get("PERSON")
          .getNextID();

        // Only the first pass changes the type; later passes keep the value set here.
        if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
          alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.REFERENCE_NUMBER;
        }
        alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
        alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

        // Reset on each pass so an earlier pass's result does not carry over.
        recordNotFound = false;

        // Any hit in the alternate ID table forces another number. This covers an equal match
        // (continue), multiple records, or a non-matching record, because recordNotFound stays
        // false and altIDExist stays true.
        try {
          concernRoleAlternateIDDtls = concernRoleAlternateIDObj
            .readByAltIDTypeCode(alternateIDTypeCodeKey);
          // We need to check if we have read the correct data
          if (alternatePersonRefNo.equals(concernRoleAlternateIDDtls.alternateID)) {
            // We have the same alternate person reference number already
            continue;
          }
        } catch (MultipleRecordException e) {
        } catch (RecordNotFoundException e) {
          recordNotFound = true;
        }
        if (recordNotFound) {
          // With the check enabled, any concern role read by this primary alternate ID forces
          // another number. Unlike the supplied-ID path, no equality test is made. The loop ends
          // only once a number passes both lookups, or once this check is disabled.
          if (validationManagerObj
            .enabled(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
              "a", 0)) {

            concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
            concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;

            try {
              concernRoleDtls = concernRoleObj
                .readByAlternateID(concernRoleAlternateReadKey);
              // Alternate Person Reference number needs to be regenerated
              continue;

            } catch (RecordNotFoundException e) {
              altIDExist = false;
            }
          } else {
            // if validation not enabled, no need to continue.
            altIDExist = false;
          }
        }
      }
    }

    // Create address for this object
    Address addressObj = AddressFactory.newInstance();
    // A placeholder address with the locale's default data is inserted only to get an address ID.
    // The concern role insert needs a primaryAddressID; the placeholder is removed after the real
    // primary address is inserted.
    AddressDtls addressDtls = new AddressDtls();
    // Get the default Locale address data
    AddressData addressDataObj = AddressDataFactory.newInstance();
    OtherAddressData addressData = addressDataObj.getAddressDataForLocale();

    // Create primaryAddress with default locale information
    addressDtls.addressData = addressData.addressData;
    addressObj.insert(addressDtls);
    long primaryAddressID = addressDtls.addressID;

    // Create the concern role object for individuals
    // Update the concern role details object
    concernRoleDtls.assign(details);
    concernRoleDtls.concernRoleID = uniqueIDObj.getNextID();
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
    // setup the creation date as now
    concernRoleDtls.creationDate = TransactionInfo.getSystemDate();
    concernRoleDtls.registrationDate = details.registrationDate;
    // The role's start and end are the dates of birth and death. The end is zero for a living
    // person.
    concernRoleDtls.startDate = details.dateOfBirth;
    concernRoleDtls.endDate = details.dateOfDeath;
    // form the full name from first name and surname
    concernRoleDtls.concernRoleName = details.firstForename + " "
      + details.surname;
    concernRoleDtls.primaryAddressID = primaryAddressID;
    concernRoleDtls.primaryAlternateID = alternatePersonRefNo;
    concernRoleDtls.regUserName = TransactionInfo.getProgramUser();
    concernRoleDtls.comments = "";
    concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    concernRoleDtls.sensitivity = SENSITIVITY.DEFAULTCODE;

    // If deceased is set then we need to set the status code
    if (details.dateOfDeathVerInd && !details.dateOfDeath.isZero()) {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
    } else {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CURRENT;
    }
    // set the preferred communication method "from date", if the details
    // define the method
    if (details.prefCommMethod.length() > 0) {
      // A from date is set only when a method is given, so it is never dated without one.
      concernRoleDtls.prefCommFromDate = details.registrationDate;
    }
    // insert the concern role
    concernRoleObj.pdcInsert(concernRoleDtls);
    details.concernRoleID = concernRoleDtls.concernRoleID;

    // Create a participant data case for the participant being registered.
    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj = ParticipantDataCaseFactory
      .newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;
    // This must follow the concern role insert because it is keyed by the new concernRoleID. It
    // runs before the alternate name and evidence records are created.
    participantDataCaseObj.createParticipantDataCase(concernRoleKey);

    // Create objects for secondary side maintenance
    // Create the participant alternate name object
    norvora.pdc.intf.PDCAlternateName pdcAlternateName = PDCAlternateNameFactory
      .newInstance();
    ParticipantAlternateNameDetails nameDetails = new ParticipantAlternateNameDetails();
    nameDetails.assign(details);
    nameDetails.concernRoleID = concernRoleDtls.concernRoleID;
    nameDetails.nameType = ALTERNATENAMETYPE.REGISTERED;
    nameDetails.comments = "";
    // The returned key feeds the person's primaryAlternateNameID and the later modify of this name
    // record.
    AlternateNameKey alternateNameKey = pdcAlternateName.insert(nameDetails);

    // Only a concern created by this call is renamed. An existing concern keeps its name.
    if (concernCreatedInd) {
      final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
      final AlternateNameDtls alternateNameDtls = alternateNameObj
        .read(alternateNameKey);
      final ConcernKey concernKey = new ConcernKey();

      concernKey.concernID = concernDtls.concernID;
      // concernDtls still holds the ID and creation date inserted above, so only the name changes
      // on modify.
      concernDtls.name = alternateNameDtls.fullName;
      concernObj.modify(concernKey, concernDtls);
    }

    // create the person object
    Person personObj = PersonFactory.newInstance();
    PersonDtls personDtls = new PersonDtls();
    personDtls.assign(details);

    // Now update the primary alt name ID
    personDtls.primaryAlternateNameID = alternateNameKey.alternateNameID;
    personDtls.primaryAlternateID = alternatePersonRefNo;
    personDtls.concernRoleID = concernRoleDtls.concernRoleID;

    // work out the calculated payment date based on the frequency
    if (personDtls.paymentFrequency.length() != 0) {

      String frequencyPattern = personDtls.paymentFrequency;

      personDtls.nextPaymentDate = new FrequencyPattern(frequencyPattern)
        .getNextOccurrence(Date.getCurrentDate());
    }
    // finally insert the person
    personObj.pdcInsert(personDtls);

    // update the participant name object now that the person has been created
    nameDetails.alternateNameID = alternateNameKey.alternateNameID;
    pdcAlternateName.modify(nameDetails);

    // The evidence details are rebuilt because details now carries the concernID and concernRoleID
    // written back above.
    pdcPersonDetails = new PDCPersonDetails();

    pdcPersonDetails.assign(details);

    // Create birth and death evidence
    createBirthAndDeathEvidence(pdcPersonDetails);

    // insert the address into the participant
    norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
    ParticipantAddressDetails addressDetails = new ParticipantAddressDetails();

    addressDetails.concernRoleID = concernRoleDtls.concernRoleID;
    addressDetails.addressData = details.addressData;
    addressDetails.startDate = details.registrationDate;
    addressDetails.endDate = Date.kZeroDate;
    addressDetails.statusCode = RECORDSTATUS.NORMAL;
    addressDetails.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;
    addressDetails.primaryAddressInd = true;
    pdcAddress.insert(addressDetails);
    // addressDetails is reused for the mailing address. It keeps its concernRoleID, start date,
    // open end date and NORMAL status, with only the primary flag, data and type changed.
    addressDetails.primaryAddressInd = false;
    // cleanup the placeholder primary address
    AddressKey addressKey = new AddressKey();

    addressKey.addressID = primaryAddressID;
    // The placeholder is removed only after the real address has been inserted as primary.
    addressObj.remove(addressKey);
    // Create mailing address, if required
    addressDetails.primaryAddressInd = false;
    // When the indicator is set, the mailing address copies the residential address. Otherwise a
    // mailing address is created only if the separate mailing data is not empty.
    if (details.addressIndicator) {
      addressDetails.addressData = details.addressData;
      addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;

      pdcAddress.insert(addressDetails);
    } else {
      OtherAddressData otherAddressData = new OtherAddressData();

      otherAddressData.addressData = details.mailingAddressData;
      EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);

      if (!emptyIndStruct.emptyInd) {
        addressDetails.addressData = details.mailingAddressData;
        addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;
        pdcAddress.insert(addressDetails);
      }
    }
    // Create gender and contact preferences evidence
    createGenderEvidence(pdcPersonDetails);
    // Contact preferences evidence is created only when at least one of language, method or
    // comments is given.
    if (!details.preferredLanguage.isEmpty()
      || !details.prefCommMethod.isEmpty() || !details.comments.isEmpty()) {

      createContactPreferencesEvidence(pdcPersonDetails);
    }

    // process the alternate ids (starting with the primary)
    norvora.pdc.intf.PDCAlternateID pdcAlternateID = PDCAlternateIDFactory
      .newInstance();
    // The primary alternate ID is inserted first with the resolved type code. That code is either
    // the supplied type or the default chosen above.
    ParticipantAlternateIDDetails primaryAlternateIDDetails = new ParticipantAlternateIDDetails();

    primaryAlternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
    primaryAlternateIDDetails.alternateID = alternatePersonRefNo;
    primaryAlternateIDDetails.startDate = details.registrationDate;
    primaryAlternateIDDetails.endDate = Date.kZeroDate;
    primaryAlternateIDDetails.statusCode = RECORDSTATUS.NORMAL;
    primaryAlternateIDDetails.typeCode = alternateIDTypeCodeKey.typeCode;
    pdcAlternateID.insert(primaryAlternateIDDetails);

    // Process the alternate ids
    for (AlternateIDAndType altIDType : details.personAltIDTypeList.dtls) {
      // For each of these, create a new alternate id
      ParticipantAlternateIDDetails alternateIDDetails = new ParticipantAlternateIDDetails();

      alternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
      alternateIDDetails.alternateID = altIDType.alternateID;
      alternateIDDetails.startDate = details.registrationDate;
      alternateIDDetails.endDate = Date.kZeroDate;
      alternateIDDetails.statusCode = RECORDSTATUS.NORMAL;
      alternateIDDetails.typeCode = altIDType.alternateIDType;
      pdcAlternateID.insert(alternateIDDetails);
    }
    // insert the phone
    if (details.phoneType.length() > 0 && details.phoneNumber.length() > 0) {
      norvora.pdc.intf.PDCPhoneNumber pdcPhoneNumber = PDCPhoneNumberFactory
        .newInstance();
      ParticipantPhoneDetails phoneDetails = new ParticipantPhoneDetails();

      phoneDetails.assign(details);
      phoneDetails.concernRoleID = concernRoleDtls.concernRoleID;
      phoneDetails.startDate = details.registrationDate;
      phoneDetails.typeCode = details.phoneType;
      phoneDetails.endDate = Date.kZeroDate;
      phoneDetails.comments = "";
      pdcPhoneNumber.insert(phoneDetails);

    }
    // insert the email address
    if (!StringHelper.isEmpty(details.contactEmailAddress)) {

      norvora.pdc.intf.PDCEmailAddress pdcEmailAddress = PDCEmailAddressFactory
        .newInstance();
      ParticipantEmailAddressDetails participantEmailAddressDetails = new ParticipantEmailAddressDetails();

      participantEmailAddressDetails.concernRoleID = concernRoleDtls.concernRoleID;

      participantEmailAddressDetails.emailAddress = details.contactEmailAddress;
      participantEmailAddressDetails.typeCode = details.contactEmailType;
      participantEmailAddressDetails.startDate = details.registrationDate;
      participantEmailAddressDetails.endDate = Date.kZeroDate;
      pdcEmailAddress.insert(participantEmailAddressDetails);
    }

    String raiseEventInd = Configuration.getProperty(
      EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);
    // The event is raised only for an indigenous person and only when the property matches YES,
    // ignoring case.
    if (details.indigenousPersonInd
      && raiseEventInd.equalsIgnoreCase(NorvoraConst.kYES)) {

      Event event = new Event();

      event.eventKey = INDIGENOUS.INSERT_INDIGENOUS;
      EventService.raiseEvent(event);
    }

    // Create foreign residency
    if (details.foreignResidencyCountryCode.length() > 0
      || details.foreignResidencyReasonCode.length() > 0
      || !details.foreignResidencyFromDate.isZero()
      || !details.foreignResidencyToDate.isZero()) {

      MaintainForeignResidency maintainForeignResidencyObj = MaintainForeignResidencyFactory
        .newInstance();
      MaintainForeignResidencyKey maintainForeignResidencyKey = new MaintainForeignResidencyKey();
      ForeignResidencyDetails foreignResidencyDetails = new ForeignResidencyDetails();

      maintainForeignResidencyKey.concernRoleID = concernRoleDtls.concernRoleID;
      foreignResidencyDetails.countryCode = details.foreignResidencyCountryCode;
      foreignResidencyDetails.reasonCode = details.foreignResidencyReasonCode;
      foreignResidencyDetails.startDate = details.foreignResidencyFromDate;
      foreignResidencyDetails.endDate = details.foreignResidencyToDate;
      maintainForeignResidencyObj.createForeignResidency(
        maintainForeignResidencyKey, foreignResidencyDetails);
    }

    // Create citizenship
    if (details.citizenshipCountryCode.length() > 0
      || details.citizenshipReasonCode.length() > 0
      || !details.citizenshipFromDate.isZero()
      || !details.citizenshipToDate.isZero()) {

      MaintainCitizenship maintainCitizenshipObj = MaintainCitizenshipFactory
        .newInstance();
      MaintainCitizenshipKey maintainCitizenshipKey = new MaintainCitizenshipKey();
      CitizenshipDetails citizenshipDetails = new CitizenshipDetails();

      maintainCitizenshipKey.concernRoleID = concernRoleDtls.concernRoleID;
      citizenshipDetails.countryCode = details.citizenshipCountryCode;
      citizenshipDetails.reasonCode = details.citizenshipReasonCode;
      citizenshipDetails.fromDate = details.citizenshipFromDate;
      citizenshipDetails.toDate = details.citizenshipToDate;
      maintainCitizenshipObj.createCitizenship(maintainCitizenshipKey,
        citizenshipDetails);
    }

    // Create comms exception
    if (details.commExceptionMethodCode.length() > 0
      || details.commExceptionReasonCode.length() > 0
      || !details.commExceptionFromDate.isZero()
      || !details.commExceptionToDate.isZero()) {

      MaintainConcernRoleCommException maintainConcernRoleCommExceptionObj = MaintainConcernRoleCommExceptionFactory
        .newInstance();
      MaintainCommExceptionKey maintainCommExceptionKey = new MaintainCommExceptionKey();
      CommExceptionDetails commExceptionDetails = new CommExceptionDetails();

      maintainCommExceptionKey.concernRoleID = concernRoleDtls.concernRoleID;
      commExceptionDetails.typeCode = details.commExceptionMethodCode;
      commExceptionDetails.reasonCode = details.commExceptionReasonCode;
      commExceptionDetails.fromDate = details.commExceptionFromDate;
      commExceptionDetails.toDate = details.commExceptionToDate;
      maintainConcernRoleCommExceptionObj.createCommException(
        maintainCommExceptionKey, commExceptionDetails);
    }

    // Create administering user for newly created participant.
    MaintainAdminConcernRole maintainAdminConcernRoleObj = MaintainAdminConcernRoleFactory
      .newInstance();
    MaintainAdminConcernRoleKey maintainAdminConcernRoleKey = new MaintainAdminConcernRoleKey();

    maintainAdminConcernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;

    // Assign the username and start date. Org object type is from Code table
    AdminConcernRoleDetails adminConcernRoleDetails = new AdminConcernRoleDetails();

    adminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    // The owner's start date comes from Date.getCurrentDate. The concern and role creation dates
    // come from TransactionInfo.getSystemDate.
    adminConcernRoleDetails.startDate = Date.getCurrentDate();
    adminConcernRoleDetails.orgObjectType = ORGOBJECTTYPEEntry.USER.getCode();
    maintainAdminConcernRoleObj.createConcernRoleOwner(
      maintainAdminConcernRoleKey, adminConcernRoleDetails);

    // All done, so return the registration details
    registrationIDDetails.alternateID = primaryAlternateIDDetails.alternateID;
    registrationIDDetails.concernRoleID = concernRoleDtls.concernRoleID;

    return registrationIDDetails;
  }
}
