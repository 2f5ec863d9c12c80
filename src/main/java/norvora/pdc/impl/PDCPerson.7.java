package norvora.pdc.impl;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.PARTICIPANTDATACASETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SENSITIVITY;
import norvora.core.events.INDIGENOUS;
import norvora.core.events.PROSPECTPERSON;
import norvora.core.fact.AddressDataFactory;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.NorvoraConst;
import norvora.core.impl.EnvVars;
import norvora.core.intf.Address;
import norvora.core.intf.AddressData;
import norvora.core.intf.AlternateName;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.intf.UniqueID;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.PDCEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressForConcernRoleKey;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AddressLine;
import norvora.core.struct.AddressLineList;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAlternateIDDtlsStruct1;
import norvora.core.struct.ConcernRoleAlternateIDKeyStruct1;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.MaintainAdminConcernRoleDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.RegistrationIDDetails;
import norvora.core.struct.SensitivityCode;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.evidence.impl.EvidenceTypeFactory;
import norvora.evidencetypeslink.facade.fact.EvidenceTypesLinkFactory;
import norvora.evidencetypeslink.facade.intf.EvidenceTypesLink;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetails;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetailsList;
import norvora.message.GENERALCONCERN;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.struct.Struct;
import java.util.HashSet;
import java.util.Set;

/**
 * The prospect's own concern role keeps its ID and becomes the person, while a copy under a fresh
 * ID keeps the prospect record and its evidence.
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  /**
   * Performs the prospect person conversion.
   *
   * @param pdcPersonDetails details of prospect person to convert
   *
   * @return registration details (alternate ID and concern role ID) of the
   * person record.
   *
   */
  private RegistrationIDDetails createPDCPersonFromProspect(
    PDCPersonDetails pdcPersonDetails) throws AppException,
      InformationalException {

    // The original concern role ID is kept for the person. The prospect concern role, prospect
    // person record and person-linked evidence are copied under a new ID with status TRANSFERRED.
    // The original case is then trimmed to person evidence types.
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey prospectConcernRoleKey = new ConcernRoleKey();

    prospectConcernRoleKey.concernRoleID = pdcPersonDetails.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(prospectConcernRoleKey);

    // return error if user does not have access to the Prospect Person record
    if (!concernRoleDtls.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance().
        readSensitivityCode();
      // Both codes must be numeric strings or parseInt throws NumberFormatException; a record with
      // the default sensitivity skips the check.
      int sensitivity = Integer.parseInt(concernRoleDtls.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);

      // if access level is insufficient throw error
      if (sensitivity > userSensitivity) {

        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a",
          8);

      }
    }

    PersonRegistrationDetails personRegistrationDetails = new PersonRegistrationDetails();

    // Validation runs before any record is written by this method.
    validateRegisterPersonDetails(pdcPersonDetails);

    personRegistrationDetails.assign(pdcPersonDetails);

    // The returned value becomes the person's primary alternate ID and replaces the prospect
    // reference number further down.
    String alternatePersonReferenceNo = validateAlternateIDs(pdcPersonDetails);

    /* get the evidence that is used by the prospect person to persist in the
     * person based on evidence in the prospect person module*/
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();

    // This is the prospect's original participant data case; it is the source of the copied
    // evidence and the target of the final cleanup.
    caseKey.caseID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(
      prospectConcernRoleKey).caseID;

    ECActiveEvidenceDtlsList prospectActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    // validate that the prospect evidence does not overlap the person identification
    validatePersonProspectIdentificationOverlap(prospectActiveEvidenceDtlsList);

    /* create the person if the user has rights to access
     * create new concern role details
     */
    Date currentDate = Date.getCurrentDate();
    // create a new concern Role object
    ConcernRoleDtls newConcernRoleDtls = new ConcernRoleDtls();

    long newConcernRoleID = uniqueIDObj.getNextID();

    // Must happen before concernRoleDtls is rewritten for the person below, so the transferred
    // copy holds the prospect values.
    newConcernRoleDtls.assign((Struct) concernRoleDtls);

    newConcernRoleDtls.concernRoleID = newConcernRoleID;
    newConcernRoleDtls.statusCode = CONCERNROLESTATUS.TRANSFERRED;

    Address addressObj = AddressFactory.newInstance();
    AddressKey addressKey = new AddressKey();

    addressKey.addressID = concernRoleDtls.primaryAddressID;

    // read the prospect's primary concern role address
    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    AddressForConcernRoleKey addressForConcernRoleKey =
      new AddressForConcernRoleKey();

    addressForConcernRoleKey.addressID = concernRoleDtls.primaryAddressID;
    addressForConcernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;

    // Read while primaryAddressID still names the prospect's primary address; used when that
    // address is modified rather than inserted.
    ConcernRoleAddressDtls oldPrimaryConcernRoleAddressDtls =
      concernRoleAddressObj.readAddressForConcernRole(addressForConcernRoleKey);

    concernRoleObj.pdcInsert(newConcernRoleDtls);

    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonDtls newProspectPersonDtls = new ProspectPersonDtls();

    prospectPersonKey.concernRoleID = pdcPersonDetails.concernRoleID;

    ProspectPersonDtls prospectPersonDtls = prospectPersonObj.
      read(prospectPersonKey);

    // copy data of prospect person to new prospect person
    newProspectPersonDtls.assign((Struct) prospectPersonDtls);
    newProspectPersonDtls.concernRoleID = newConcernRoleID;
    // Links the transferred prospect record back to the original ID, which becomes the person.
    newProspectPersonDtls.personConcernRoleID = pdcPersonDetails.concernRoleID;

    prospectPersonObj.pdcInsert(newProspectPersonDtls);

    ConcernRoleKey newProspectConcernRoleKey = new ConcernRoleKey();

    newProspectConcernRoleKey.concernRoleID = newConcernRoleID;

    CaseKey newProspectPDC = new CaseKey();

    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj =
      ParticipantDataCaseFactory.newInstance();

    // create the PDC for new concern role
    newProspectPDC.caseID = participantDataCaseObj.createParticipantDataCase(
      newProspectConcernRoleKey).caseID;

    EvidenceDescriptorFactory.newInstance();
    new CaseIDAndEvidenceTypeKey();

    // Points caseKey back at the original case; the final cleanup lists evidence through it.
    caseKey.caseID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(
      prospectConcernRoleKey).caseID;

    // Copied evidence must refer to the new concern role's case participant role, not the
    // prospect's.
    PDCCaseIDCaseParticipantRoleID newCaseIDCPRID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(newProspectConcernRoleKey);

    // iterate all evidences on prospect person
    for (ECActiveEvidenceDtls activeEvidenceDtls : prospectActiveEvidenceDtlsList.dtls) {

      // skip evidence whose type is not linked to the person participant data case
      EvidenceTypesLink evidenceTypesLinkObj =
        EvidenceTypesLinkFactory.newInstance();
      PDCEvidenceTypeKey pdcEvTypeKey = new PDCEvidenceTypeKey();

      pdcEvTypeKey.typeCode = PARTICIPANTDATACASETYPE.PERSON;

      EvidenceTypeLinkDetailsList associatedList =
        evidenceTypesLinkObj.listPDCEvidenceLinks(pdcEvTypeKey);

      // Stays true unless the evidence type is linked to the person participant data case;
      // unlinked types are not copied.
      boolean prospectEvidenceFilter = true;

      for (EvidenceTypeLinkDetails evidenceTypeLinkDetails : associatedList.dtlsList) {

        if (activeEvidenceDtls.evidenceType.
          equals(evidenceTypeLinkDetails.evidenceTypeCode)) {
          prospectEvidenceFilter = false;
        }
      }

      if (prospectEvidenceFilter) {
        continue;
      }

      EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

      eiEvidenceKey.evidenceID = activeEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = activeEvidenceDtls.evidenceType;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.
        readEvidence(eiEvidenceKey);

      EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();

      evidenceDescriptorInsertDtls.participantID = newConcernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        evidenceReadDtls.descriptor.evidenceType;
      evidenceDescriptorInsertDtls.receivedDate =
        evidenceReadDtls.descriptor.receivedDate;
      evidenceDescriptorInsertDtls.caseID = newProspectPDC.caseID;

      EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID = newConcernRoleID;
      eiEvidenceInsertDtls.descriptor.changeReason =
        EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      // set reference to participant to refer to the new PDC participant id
      DynamicEvidenceDataDetails prospectEvidenceObject =
        (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // do not copy bank account evidence
      if (evidenceDescriptorInsertDtls.evidenceType.equals(
        PDCConst.PDCBANKACCOUNT)) {
        continue;
      }

      // set the referenced attribute participant to new participant id
      if (evidenceDescriptorInsertDtls.evidenceType.equals(
        PDCConst.PDCBIRTHANDDEATH) ||
        evidenceDescriptorInsertDtls.evidenceType.equals(
          PDCConst.PDCGENDER)) {
        // Birth and death and gender evidence hold the participant reference in an attribute named
        // "person"; every other copied type uses "participant".
        DynamicEvidenceTypeConverter.setAttribute(prospectEvidenceObject.
          getAttribute("person"), newCaseIDCPRID.caseParticipantRoleID);
      } else {
        DynamicEvidenceTypeConverter.setAttribute(prospectEvidenceObject.
          getAttribute("participant"), newCaseIDCPRID.caseParticipantRoleID);
      }

      // The evidence object read from the prospect is altered in place and reused for the insert.
      eiEvidenceInsertDtls.evidenceObject = prospectEvidenceObject;

      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    }

    // Read again before pdcRemove, since later steps take the name ID, alternate ID, dates, gender
    // and birth names from this record.
    ProspectPersonDtls oldProspectPersonDtls = prospectPersonObj.
      read(prospectPersonKey);

    // remove the prospect person record
    prospectPersonObj.pdcRemove(prospectPersonKey);

    EvidenceTypeLinkDetailsList evidenceTypeLinkDetailsList =
      new EvidenceTypeLinkDetailsList();

    PDCEvidenceTypeKey pdcEvidenceTypeKey = new PDCEvidenceTypeKey();

    pdcEvidenceTypeKey.typeCode = PARTICIPANTDATACASETYPE.PERSON;
    evidenceTypeLinkDetailsList = EvidenceTypeFactory.newInstance().
      listPDCEvidenceLinks(pdcEvidenceTypeKey);

    // Evidence type codes allowed on a person case; any other type is removed from the original
    // case at the end.
    Set<String> evidenceTypesConfigured = new HashSet<String>();

    for (EvidenceTypeLinkDetails evidenceTypeLinkDetails : evidenceTypeLinkDetailsList.dtlsList) {
      evidenceTypesConfigured.add(evidenceTypeLinkDetails.evidenceTypeCode);
    }

    // fill in the person concern role details
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
    concernRoleDtls.registrationDate = pdcPersonDetails.registrationDate;
    // The person's concern role starts on the date of birth.
    concernRoleDtls.startDate = pdcPersonDetails.dateOfBirth;
    // set concern role name to blank
    concernRoleDtls.concernRoleName = "";
    concernRoleDtls.prefPublicOfficeID = pdcPersonDetails.preferredPublicOfficeContact;
    concernRoleDtls.regUserName = TransactionInfo.getProgramUser();

    // A preference start date is set only when a communication method was entered.
    if (pdcPersonDetails.prefCommMethod.length() > 0) {
      concernRoleDtls.prefCommFromDate = pdcPersonDetails.registrationDate;
    }

    ConcernRoleKey prospectCRKey = new ConcernRoleKey();

    prospectCRKey.concernRoleID = pdcPersonDetails.concernRoleID;
    // Re-read so pdcModify carries the current version number of the original concern role, not
    // the one read at the start.
    concernRoleDtls.versionNo = concernRoleObj.read(prospectCRKey).versionNo;
    // modify the original concern role so that it becomes the person
    concernRoleObj.pdcModify(prospectConcernRoleKey, concernRoleDtls);

    norvora.pdc.intf.PDCAlternateName pdcAlternateName =
      PDCAlternateNameFactory.newInstance();
    ParticipantAlternateNameDetails nameDetails =
      new ParticipantAlternateNameDetails();
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();

    // The person's name updates the prospect's primary alternate name in place, keeping its name
    // type and status.
    alternateNameKey.alternateNameID = oldProspectPersonDtls.primaryAlternateNameID;

    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

    nameDetails.alternateNameID = alternateNameKey.alternateNameID;
    nameDetails.title = pdcPersonDetails.title;
    nameDetails.firstForename = pdcPersonDetails.firstForename;
    nameDetails.otherForename = pdcPersonDetails.otherForename;
    nameDetails.surname = pdcPersonDetails.surname;
    nameDetails.nameSuffix = pdcPersonDetails.nameSuffix;
    nameDetails.nameType = alternateNameDtls.nameType;
    nameDetails.nameStatus = alternateNameDtls.nameStatus;
    nameDetails.initials = pdcPersonDetails.initials;
    nameDetails.concernRoleID = pdcPersonDetails.concernRoleID;

    pdcAlternateName.modify(nameDetails);

    PersonDtls personDtls = new PersonDtls();

    // assign all DB attributes common to both structs at once
    personDtls.assign(pdcPersonDetails);
    personDtls.concernRoleID = pdcPersonDetails.concernRoleID;
    personDtls.primaryAlternateID = alternatePersonReferenceNo;
    personDtls.primaryAlternateNameID = alternateNameKey.alternateNameID;
    personDtls.race = pdcPersonDetails.race;
    personDtls.indigenousGroupCode = pdcPersonDetails.indigenousGroupCode;
    personDtls.indigenousPersonInd = pdcPersonDetails.indigenousPersonInd;

    // compute the next payment date from the paymentFrequency, if one exists
    if (personDtls.paymentFrequency.length() != 0) {
      String frequencyPattern = "";

      frequencyPattern = personDtls.paymentFrequency;

      FrequencyPattern frequency = new FrequencyPattern(frequencyPattern);

      // The next payment date is derived from today's date and the stored frequency pattern.
      personDtls.nextPaymentDate = frequency.getNextOccurrence(currentDate);

    }

    // Raise an indigenous event if participant is indigenous and flag is set to yes
    String raiseEventInd = Configuration.getProperty(
      EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);

    // The event needs both the indigenous flag and the configuration property equal to YES,
    // ignoring case.
    if (pdcPersonDetails.indigenousPersonInd &&
      raiseEventInd.equalsIgnoreCase(NorvoraConst.kYES)) {
      Event event = new Event();

      event.eventKey = INDIGENOUS.INSERT_INDIGENOUS;
      EventService.raiseEvent(event);
    }

    Person personObj = PersonFactory.newInstance();

    // These fields come from the stored prospect record and override what assign copied from the
    // input details.
    personDtls.dateOfBirth = oldProspectPersonDtls.dateOfBirth;
    personDtls.dateOfDeath = oldProspectPersonDtls.dateOfDeath;
    personDtls.gender = oldProspectPersonDtls.gender;
    personDtls.motherBirthSurname = oldProspectPersonDtls.motherBirthSurname;
    personDtls.personBirthName = oldProspectPersonDtls.personBirthName;

    // insert the person record
    personObj.pdcInsert(personDtls);

    AddressDtls addressPDtls = new AddressDtls();

    addressPDtls.addressData = pdcPersonDetails.addressData;

    // With no primary address ID in the details a new private address starting on the registration
    // date is inserted. Otherwise the prospect's primary address keeps its record and only its
    // data is replaced.
    if (pdcPersonDetails.primaryAddressID == 0) {

      norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
      ParticipantAddressDetails addressDetails =
        new ParticipantAddressDetails();

      addressDetails.concernRoleID = concernRoleDtls.concernRoleID;
      addressDetails.addressData = pdcPersonDetails.addressData;
      addressDetails.startDate = pdcPersonDetails.registrationDate;
      addressDetails.endDate = Date.kZeroDate;
      addressDetails.statusCode = RECORDSTATUS.NORMAL;
      addressDetails.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;

      pdcAddress.insert(addressDetails);

    } else {

      norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
      ParticipantAddressDetails addressDetails =
        new ParticipantAddressDetails();

      addressDetails.assign((Struct) oldPrimaryConcernRoleAddressDtls);
      addressDetails.addressData = pdcPersonDetails.addressData;

      pdcAddress.modify(addressDetails);
    }

    OtherAddressData otherAddressData = new OtherAddressData();

    otherAddressData.addressData = pdcPersonDetails.mailingAddressData;

    // The reformatting below reads lines 0 to 5 unconditionally, so the line list must hold at
    // least six entries whenever mailing data is given.
    AddressData addressDataObj = AddressDataFactory.newInstance();

    // if user has entered a mailing address then combine all fields in address field after 6th field
    if (pdcPersonDetails.mailingAddressData.length() > 0) {

      // one line of the address (made up of multiple fields)
      StringBuffer addressData = new StringBuffer();
      // name of the country
      String country =
        addressObj.getCountry(otherAddressData).addressElementString;
      // line text in list
      AddressLineList addressLineList = addressDataObj.newlineText2List(
        otherAddressData);

      // copy the first 6 address lines unchanged
      for (int i = 0; i < 6; i++) {

        // append address line to string buffer
        addressData.
          append(((AddressLine) addressLineList.dtls.item(i)).addressString);
        // append newline character to string buffer
        addressData.append("\n");
      }

      // append the 7th and following address lines
      for (int j = 6; j < addressLineList.dtls.size(); j++) {

        AddressLine addressLine = (AddressLine) addressLineList.dtls.item(j);

        // if country renders in the address line then remove it from the address line
        if (addressLine.addressString.contains(country)) {

          // Only the first occurrence of the country is removed; replaceFirst treats the country
          // name as a regular expression.
          addressData.append(addressLine.addressString.replaceFirst(country,
            ""));

        } else {
          addressData.append(addressLine.addressString);
        }

        // append newline character to string buffer
        addressData.append("\n");

      }

      // set address data object to instance of string
      otherAddressData.addressData = addressData.toString();

    }

    // check if other address data is empty
    EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);

    // The rebuilt text only decides whether the mailing address counts as empty; the inserted
    // record stores the mailing data as entered. An existing mailing address ID skips the insert.
    if (pdcPersonDetails.mailingAddressID == 0 && !emptyIndStruct.emptyInd) {

      norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
      ParticipantAddressDetails addressDetails =
        new ParticipantAddressDetails();

      addressDetails.concernRoleID = concernRoleDtls.concernRoleID;
      addressDetails.addressData = pdcPersonDetails.mailingAddressData;
      addressDetails.startDate = pdcPersonDetails.registrationDate;
      addressDetails.endDate = Date.kZeroDate;
      addressDetails.statusCode = RECORDSTATUS.NORMAL;
      addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;

      pdcAddress.insert(addressDetails);

    }

    // These checks run on the original concern role, whose case still holds the prospect's
    // evidence, so existing records are modified instead of duplicated.
    if (checkEvidenceExists(concernRoleDtls.concernRoleID,
      PDCConst.PDCBIRTHANDDEATH)) {
      modifyBirthAndDeathEvidence(pdcPersonDetails);
    } else {
      createBirthAndDeathEvidence(pdcPersonDetails);
    }

    if (checkEvidenceExists(concernRoleDtls.concernRoleID, PDCConst.PDCGENDER)) {
      modifyGenderEvidence(pdcPersonDetails);
    } else {
      createGenderEvidence(pdcPersonDetails);
    }

    // Contact preference evidence is touched only when at least one of language, method or
    // comments is entered.
    if (!pdcPersonDetails.preferredLanguage.isEmpty() ||
      !pdcPersonDetails.prefCommMethod.isEmpty() ||
      !pdcPersonDetails.comments.isEmpty()) {

      if (checkEvidenceExists(concernRoleDtls.concernRoleID,
        PDCConst.PDCCONTACTPREFERENCES)) {
        modifyContactPreferencesEvidence(pdcPersonDetails);
      } else {
        createContactPreferencesEvidence(pdcPersonDetails);
      }

    }

    norvora.pdc.intf.PDCAlternateID pdcAlternateID = PDCAlternateIDFactory.newInstance();
    ParticipantAlternateIDDetails alternateIDDetails =
      new ParticipantAlternateIDDetails();
    ConcernRoleAlternateID concernRoleAlternateIDObj =
      ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDKeyStruct1 concernRoleAlternateIDKeyStruct1 =
      new ConcernRoleAlternateIDKeyStruct1();

    concernRoleAlternateIDKeyStruct1.concernRoleID = concernRoleDtls.concernRoleID;
    // Looks up the prospect reference number. When found, that same record is retyped as the
    // person reference number with the new value; otherwise no alternate ID is changed here.
    concernRoleAlternateIDKeyStruct1.alternateID = oldProspectPersonDtls.primaryAlternateID;
    concernRoleAlternateIDKeyStruct1.typeCode = CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER;
    concernRoleAlternateIDKeyStruct1.statusCode = RECORDSTATUS.NORMAL;

    NotFoundIndicator nfIndicator = new NotFoundIndicator();

    ConcernRoleAlternateIDDtlsStruct1 concernRoleAlternateIDDtlsStruct1 =
      concernRoleAlternateIDObj.readByConcernRoleIDAndType(nfIndicator,
        concernRoleAlternateIDKeyStruct1);

    if (!nfIndicator.isNotFound()) {

      concernRoleAlternateIDDtlsStruct1.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
      alternateIDDetails.assign((Struct) concernRoleAlternateIDDtlsStruct1);
      alternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
      alternateIDDetails.alternateID = alternatePersonReferenceNo;

      pdcAlternateID.modify(alternateIDDetails);
    }

    MaintainCommExceptionKey maintainCommExceptionKey =
      new MaintainCommExceptionKey();
    CommExceptionDetails commExceptionDetails = new CommExceptionDetails();

    maintainCommExceptionKey.concernRoleID = pdcPersonDetails.concernRoleID;
    commExceptionDetails.concernRoleID = pdcPersonDetails.concernRoleID;
    commExceptionDetails.typeCode = pdcPersonDetails.commExceptionMethodCode;
    commExceptionDetails.reasonCode = pdcPersonDetails.commExceptionReasonCode;
    commExceptionDetails.fromDate = pdcPersonDetails.commExceptionFromDate;
    commExceptionDetails.toDate = pdcPersonDetails.commExceptionToDate;
    commExceptionDetails.commExceptionID = pdcPersonDetails.commExceptionID;

    manipulateCommunicationException(maintainCommExceptionKey,
      commExceptionDetails);

    MaintainCitizenshipKey maintainCitizenshipKey =
      new MaintainCitizenshipKey();
    CitizenshipDetails citizenshipDetails = new CitizenshipDetails();

    maintainCitizenshipKey.concernRoleID = pdcPersonDetails.concernRoleID;
    citizenshipDetails.citizenshipID = pdcPersonDetails.citizenshipID;
    citizenshipDetails.concernRoleID = pdcPersonDetails.concernRoleID;
    citizenshipDetails.countryCode = pdcPersonDetails.citizenshipCountryCode;
    citizenshipDetails.reasonCode = pdcPersonDetails.citizenshipReasonCode;
    citizenshipDetails.fromDate = pdcPersonDetails.citizenshipFromDate;
    citizenshipDetails.toDate = pdcPersonDetails.citizenshipToDate;

    manipulateCitizenship(maintainCitizenshipKey, citizenshipDetails);

    MaintainForeignResidencyKey maintainForeignResidencyKey =
      new MaintainForeignResidencyKey();
    ForeignResidencyDetails foreignResidencyDetails =
      new ForeignResidencyDetails();

    maintainForeignResidencyKey.concernRoleID = pdcPersonDetails.concernRoleID;
    foreignResidencyDetails.concernRoleID = pdcPersonDetails.concernRoleID;
    foreignResidencyDetails.countryCode = pdcPersonDetails.foreignResidencyCountryCode;
    foreignResidencyDetails.endDate = pdcPersonDetails.foreignResidencyToDate;
    foreignResidencyDetails.foreignResidencyID = pdcPersonDetails.foreignResidencyID;
    foreignResidencyDetails.reasonCode = pdcPersonDetails.foreignResidencyReasonCode;
    foreignResidencyDetails.startDate = pdcPersonDetails.foreignResidencyFromDate;

    // call component interface method
    manipulateForeignResidency(maintainForeignResidencyKey,
      foreignResidencyDetails);

    MaintainAdminConcernRoleKey maintainAdminConcernRoleKey =
      new MaintainAdminConcernRoleKey();
    MaintainAdminConcernRoleDetails maintainAdminConcernRoleDetails =
      new MaintainAdminConcernRoleDetails();

    maintainAdminConcernRoleKey.concernRoleID = pdcPersonDetails.concernRoleID;
    maintainAdminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    maintainAdminConcernRoleDetails.startDate = currentDate;

    addNewConcernRoleOwner(maintainAdminConcernRoleKey,
      maintainAdminConcernRoleDetails);

    // Relationships are updated through the original key, which now identifies the person.
    updateRelationships(prospectConcernRoleKey);

    saveTelephoneDetails(pdcPersonDetails, concernRoleDtls);

    // finally remove any evidence on the case whose type is not configured for persons
    ECActiveEvidenceDtlsList activeEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    // iterate the remaining evidence on the case
    for (ECActiveEvidenceDtls activeEvidenceDtls : activeEvidenceDtlsList.dtls) {

      EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

      eiEvidenceKey.evidenceID = activeEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = activeEvidenceDtls.evidenceType;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.
        readEvidence(eiEvidenceKey);

      // The type set was built before the evidence writes above, so birth and death, gender and
      // contact preference evidence survive only if their types are in it.
      if (!evidenceTypesConfigured.
        contains(evidenceReadDtls.descriptor.evidenceType)) {

        EvidenceDescriptorKey evidenceDescriptorKey =
          new EvidenceDescriptorKey();

        evidenceDescriptorKey.evidenceDescriptorID = evidenceReadDtls.descriptor.evidenceDescriptorID;
        evidenceControllerObj.removeEvidence(evidenceDescriptorKey);
      }

    }

    RegistrationIDDetails registrationIDDetailsRet =
      new RegistrationIDDetails();

    // Raise the REGISTER_PROSPECT_PERSON_AS_PERSON event
    Event registerProspectPersonAsPerson = new Event();

    // Raised last, with the original ID, which is also the returned person concern role ID.
    registerProspectPersonAsPerson.eventKey = PROSPECTPERSON.REGISTER_PROSPECT_PERSON_AS_PERSON;
    registerProspectPersonAsPerson.primaryEventData =
      pdcPersonDetails.concernRoleID;
    EventService.raiseEvent(registerProspectPersonAsPerson);

    registrationIDDetailsRet.alternateID = alternatePersonReferenceNo;
    registrationIDDetailsRet.concernRoleID = pdcPersonDetails.concernRoleID;

    return registrationIDDetailsRet;
  }
}
