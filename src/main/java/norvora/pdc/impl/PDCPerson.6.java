package norvora.pdc.impl;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SENSITIVITY;
import norvora.core.events.INDIGENOUS;
import norvora.core.events.PROSPECTPERSON;
import norvora.core.fact.AddressDataFactory;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.MaintainConcernRoleAddressFactory;
import norvora.core.fact.MaintainPhoneNumberFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.fact.ValidatePersonDetailsFactory;
import norvora.core.impl.NorvoraConst;
import norvora.core.impl.EnvVars;
import norvora.core.intf.Address;
import norvora.core.intf.AddressData;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.MaintainConcernRoleAddress;
import norvora.core.intf.MaintainPhoneNumber;
import norvora.core.intf.ProspectPerson;
import norvora.core.intf.UniqueID;
import norvora.core.intf.ValidatePersonDetails;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.AddressDetails;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressForConcernRoleKey;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AddressLine;
import norvora.core.struct.AddressLineList;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.GetPhoneNumberKey;
import norvora.core.struct.MaintainAddressKey;
import norvora.core.struct.MaintainAdminConcernRoleDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.NameDetails;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.core.struct.PhoneNumberDetails;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.RegistrationIDDetails;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.core.struct.SensitivityCode;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.GENERALCONCERN;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;

public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  /**
   * Turns a prospect person into a registered person. Checks sensitivity and
   * details, moves the identifiers, names, addresses, phone numbers and related
   * records across, and then raises the registration event.
   */
  private RegistrationIDDetails createPersonFromProspect(PDCPersonDetails details)
    throws AppException, InformationalException {

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    // details.concernRoleID must name a prospect with both a concern role and a ProspectPerson
    // row; both are read before anything is written.
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // sensitivity check
    if (!concernRoleDtls.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      // we only need to check sensitivity if it is not the default value
      SensitivityCode userSensitivityCode =
        UserAccessFactory.newInstance().readSensitivityCode();

      // Sensitivity codes compare as integers, and a record is readable only when its level is at
      // most the user's. For example, record 3 against user 2 is rejected. A non-numeric code
      // makes parseInt throw NumberFormatException.
      int sensitivity = Integer.parseInt(concernRoleDtls.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);
      if (sensitivity > userSensitivity) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY),
          "a",
          8);
      }
    }

    // validate registration details
    ValidatePersonDetails validatePersonDetailsObj = ValidatePersonDetailsFactory.newInstance();

    PersonRegistrationDetails personRegistrationDetails = new PersonRegistrationDetails();

    personRegistrationDetails.assign(details);

    // validate dates and primary name etc
    validatePersonDetailsObj.validateRegisterPersonDetails(personRegistrationDetails);

    // validate phoneNumber details
    validatePhoneNumberDetails(details);

    // validate Public office ID
    validatePublicOfficeID(details);

    // The returned reference number becomes the primaryAlternateID of both the concern role and
    // the person. It is checked for duplicates below and returned to the caller.
    String alternatePersonReferenceNo = validateAndUpdateAlternateIDs(details);

    // Read once, so the next payment date and the owner start date use the same day.
    Date currentDate = Date.getCurrentDate();

    // Create a concern role for prospect person.
    ConcernRoleDtls newConcernRoleDtls = new ConcernRoleDtls();
    // The prospect's own concern role stays under details.concernRoleID and becomes the registered
    // person. This fresh ID gets a TRANSFERRED copy of it, and the prospect person record below is
    // re-created under this ID, with personConcernRoleID pointing back at the person.
    long newConcernRoleID = uniqueIDObj.getNextID();
    newConcernRoleDtls.assign(concernRoleDtls);
    newConcernRoleDtls.concernRoleID = newConcernRoleID;
    newConcernRoleDtls.statusCode = CONCERNROLESTATUS.TRANSFERRED;

    //
    // Get and modify the Prospect's Primary Address
    //
    Address addressObj = AddressFactory.newInstance();
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = concernRoleDtls.primaryAddressID;
    // Both old primary address reads must happen before modifyAddress further down changes that
    // address. That way the transferred concern role keeps the prospect's original address data,
    // start date, type and comments.
    AddressDtls oldPrimaryAddressOfProspectDtls = addressObj.read(addressKey);

    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory.newInstance();
    AddressForConcernRoleKey addressForConcernRoleKey = new AddressForConcernRoleKey();
    addressForConcernRoleKey.addressID = concernRoleDtls.primaryAddressID;
    addressForConcernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;
    ConcernRoleAddressDtls oldPrimaryConcernRoleAddressDtls = concernRoleAddressObj.readAddressForConcernRole(addressForConcernRoleKey);
    // Make prospect primary as secondary for new concernrole
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID =
      newConcernRoleDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType =
      CASEEVIDENCE.CONCERNROLE;
    evidenceDescriptorInsertDtls.receivedDate =
      Date.getCurrentDate();

    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

    eiEvidenceInsertDtls.descriptor.assign(
      evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID =
      newConcernRoleDtls.concernRoleID;

    // The TRANSFERRED copy under the new ID is stored through the evidence controller rather than
    // a direct insert.
    eiEvidenceInsertDtls.evidenceObject = newConcernRoleDtls;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    //
    // (1) Read Prospect Person Data
    // Get ProspectPerson Details[NorvoraJoin] for the selected ProspectPerson
    //
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();

    ProspectPersonDtls newProspectPersonDtls = new ProspectPersonDtls();

    prospectPersonKey.concernRoleID = details.concernRoleID;
    ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
      prospectPersonKey);
    // this makes sure that all the modified data for prospect is again set
    newProspectPersonDtls.assign(prospectPersonDtls);
    // we use the concernrole id from the ProspectPerson Entity
    // to get the dependants and household members.
    newProspectPersonDtls.concernRoleID = newConcernRoleID;
    newProspectPersonDtls.personConcernRoleID = details.concernRoleID;
    // Make prospect secondary as secondary for new prospect person
    evidenceDescriptorInsertDtls
      = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID =
       newProspectPersonDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType =
      CASEEVIDENCE.PROSPECTPERSON;
    evidenceDescriptorInsertDtls.receivedDate =
      Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.participantID =
      prospectPersonDtls.concernRoleID;
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.evidenceObject = newProspectPersonDtls;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    // use this to get the updated prospect person details
    ProspectPersonDtls createdProspectPersonDtls = new ProspectPersonDtls();
    // evidenceObject was set to newProspectPersonDtls, so unless insertEvidence replaced it, this
    // is that same instance. It carries whatever the insert set on it into
    // transferAlternativeNames.
    createdProspectPersonDtls = (ProspectPersonDtls)eiEvidenceInsertDtls.evidenceObject;
    // Create a concern role address for prospect person
    MaintainConcernRoleAddress maintainConcernRoleAddressObj = MaintainConcernRoleAddressFactory.newInstance();
    MaintainAddressKey maintainAddressKey = new MaintainAddressKey();
    AddressDetails addressDetails = new AddressDetails();
    maintainAddressKey.concernRoleID = newConcernRoleID;
    addressDetails.concernRoleID = newConcernRoleID;
    addressDetails.primaryAddressInd = true;
    addressDetails.addressData =
      oldPrimaryAddressOfProspectDtls.addressData;
    addressDetails.startDate =
      oldPrimaryConcernRoleAddressDtls.startDate;
    addressDetails.typeCode =
      oldPrimaryConcernRoleAddressDtls.typeCode;
    addressDetails.comments =
      oldPrimaryConcernRoleAddressDtls.comments;
    maintainConcernRoleAddressObj.createConcernRoleAddress(
      maintainAddressKey, addressDetails);
    // ============================================================
    // Transfer Evidence Objects
    // ============================================================
    // set up the eiEvidenceKey for two transactions
    //
    // (1) Transfer the core evidence
    //
    // Need to transfer ProspectPerson before concernRole (i.e. the
    // Evidence version of the Concern Role)
    //
    // modification to the core evidence
    eiEvidenceKey = new EIEvidenceKey();
    // Keyed by the prospect's original concern role ID, not the new ID the prospect evidence was
    // just inserted under.
    eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

    evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate =
      Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
    // Order matters: the evidence is removed and its case evidence cancelled while the
    // ProspectPerson row still exists. Only then is the row deleted by the same key.
    evidenceControllerObj.removeEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
    cancelCaseProspectPersonEvidence(eiEvidenceKey);
    // delete the ProspectPerson entity record for this Prospect[NorvoraJoin]
    prospectPersonObj.remove(prospectPersonKey);

    //  Access the ScreenList that holds existing ConcernRoleAlternateIDs
    // for the selected Prospect Person and create Concern Role Alternate IDs
    // for the new Concern Role.
    // (1) Run through the screen list of existing alternative IDs
    ConcernRoleKey newConcernRoleKey = new ConcernRoleKey();
    newConcernRoleKey.concernRoleID = newConcernRoleID;
    transferAlternativeIDS(concernRoleKey, newConcernRoleKey);
    // (2) Run through the screen list of existing alternate names and create
    // alternate names for the new Concern Role
    AlternateNameKey alternateNameKeyForUpdate =
      transferAlternativeNames(concernRoleKey, newConcernRoleKey,
      createdProspectPersonDtls);

    AddressDtls addressMDtls = new AddressDtls();
    long addressMID = 0;
    long primaryAddressID = 0;
    // Create primary address
    AddressDtls addressPDtls = new AddressDtls();
    addressPDtls.addressData = details.addressData;
    // When details.primaryAddressID is zero, a new address row is inserted here and its PRIVATE
    // ConcernRoleAddress link is added after the Person evidence. Otherwise the existing address
    // is modified in place.
    if (details.primaryAddressID == 0) {
      addressObj.insert(addressPDtls);
      primaryAddressID = addressPDtls.addressID;
    } else {
      // addressDetails still holds the values used for the transferred concern role. assign
      // overwrites them, and the version numbers of the old link and address are passed for the
      // update.
      addressDetails.assign(oldPrimaryConcernRoleAddressDtls);
      addressDetails.addressData = details.addressData;
      addressDetails.concernRoleAddressVersionNo = oldPrimaryConcernRoleAddressDtls.versionNo;
      addressDetails.addressVersionNo = oldPrimaryAddressOfProspectDtls.versionNo;
      // maintainAddressKey pointed at the new concern role until here; the update must name the
      // address's original owner.
      maintainAddressKey.concernRoleID =
        oldPrimaryConcernRoleAddressDtls.concernRoleID;
      maintainConcernRoleAddressObj.modifyAddress(maintainAddressKey,
        addressDetails);
      // Re-read after modifyAddress so primaryAddressID and versionNo match the stored row. The
      // later modifyEvidence on concernRoleDtls then works with the current version number.
      ConcernRoleDtls concernRoleDtlsTemp = concernRoleObj.read(concernRoleKey);
      primaryAddressID = concernRoleDtlsTemp.primaryAddressID;
      concernRoleDtls.versionNo = concernRoleDtlsTemp.versionNo;
    }

    // Create mailing address if is not empty.
    OtherAddressData otherAddressData = new OtherAddressData();
    otherAddressData.addressData = details.mailingAddressData;
    AddressData addressDataObj = AddressDataFactory.newInstance();

    // No need to interact with addressData if length of address is 0.
    if (details.mailingAddressData.length() > 0) {
      // Need to remove country at the end of each address line when address
      // format is composite address and editor is text area
      StringBuffer addressData = new StringBuffer();
      String country = addressObj.getCountry(otherAddressData).addressElementString;

      AddressLineList addressLineList = addressDataObj.newlineText2List(
        otherAddressData);
      // The first six lines are copied as they are, and the country is stripped only from the
      // seventh line onward. Items 0 to 5 are read without a size check, so newlineText2List must
      // return at least six lines for non-empty data.
      for (int i = 0; i < 6; i++) {
        addressData.append(addressLineList.dtls.item(i).addressString);
        addressData.append("\n");
      }
      for (int j = 6; j < addressLineList.dtls.size(); j++) {
        AddressLine addressLine = addressLineList.dtls.item(j);
        // contains matches the country literally, but replaceFirst reads it as a regular
        // expression and removes only the first match. For example, "12 Main St IRELAND" with
        // country "IRELAND" becomes "12 Main St ".
        if (addressLine.addressString.contains(country)) {
          addressData.append(
            addressLine.addressString.replaceFirst(country, ""));
        } else {
          addressData.append(addressLine.addressString);
        }
        addressData.append("\n");
      }
      // Only the emptiness check below sees this stripped text; the stored mailing address takes
      // details.mailingAddressData unchanged.
      otherAddressData.addressData = addressData.toString();
    }

    EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);
    if (!emptyIndStruct.emptyInd) {
      addressMDtls.addressData = details.mailingAddressData;
    }

    // Nothing is created for a mailing address that already has an ID or is empty. The same
    // condition guards the ConcernRoleAddress link further down, which uses addressMID.
    if ((details.mailingAddressID == 0) && !emptyIndStruct.emptyInd) {
      addressObj.insert(addressMDtls);
      addressMID = addressMDtls.addressID;
    }

    // create phone instance if details are specified
    long phoneNumberID = 0;
    boolean phoneDetailsSpecified = false;
    // Phone details count only when both type and number are non-empty; extension, country code
    // and area code may be blank.
    if ((details.phoneType.length() > 0) && (details.phoneNumber.length() > 0)) {
      phoneDetailsSpecified = true;
      PhoneNumberDetails phoneNumberDetails = new PhoneNumberDetails();

      phoneNumberDetails.phoneExtension = details.phoneExtension;
      phoneNumberDetails.phoneCountryCode = details.phoneCountryCode;
      phoneNumberDetails.phoneAreaCode = details.phoneAreaCode;
      phoneNumberDetails.phoneNumber = details.phoneNumber;
      phoneNumberDetails.comments = "";

      MaintainPhoneNumber maintainPhoneNumberObj = MaintainPhoneNumberFactory.newInstance();
      // For an existing number, its comments, status and versionNo are read first so the update
      // keeps them and passes the current version.
      if (details.primaryPhoneNumberID == 0) {
        maintainPhoneNumberObj.createPhoneNumber(phoneNumberDetails);
        phoneNumberID = phoneNumberDetails.phoneNumberID;
      } else {
        GetPhoneNumberKey getPhoneNumberKey = new GetPhoneNumberKey();
        getPhoneNumberKey.phoneNumberID = details.primaryPhoneNumberID;
        PhoneNumberDetails tempPhoneNumberDetails = maintainPhoneNumberObj.readPhoneNumber(
          getPhoneNumberKey);
        phoneNumberDetails.phoneNumberID = details.primaryPhoneNumberID;
        phoneNumberDetails.comments = tempPhoneNumberDetails.comments;
        phoneNumberDetails.statusCode = tempPhoneNumberDetails.statusCode;
        phoneNumberDetails.versionNo = tempPhoneNumberDetails.versionNo;
        maintainPhoneNumberObj.updatePhoneNumber(phoneNumberDetails);
        phoneNumberID = details.primaryPhoneNumberID;
      }
    }

    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.startDate = details.dateOfBirth;
    // concernRoleName is modifiable only by the base package.
    concernRoleDtls.concernRoleName = "";
    concernRoleDtls.primaryAddressID = primaryAddressID;
    concernRoleDtls.primaryAlternateID = alternatePersonReferenceNo;
    concernRoleDtls.primaryPhoneNumberID = phoneNumberID;
    concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
    // preferred language is modifiable only by the base package.
    // hence it is used here.
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    if (details.prefCommMethod.length() > 0) {
      concernRoleDtls.prefCommFromDate = details.registrationDate;
    }
    eiEvidenceKey = new EIEvidenceKey();
    // concernRoleDtls still carries the original ID, so this modification turns the prospect's own
    // concern role into the PERSON. The TRANSFERRED copy under the new ID is not touched here.
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

    evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate =
      Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
    // modify the concern role
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
    NameDetails nameDetails = new NameDetails();
    // The name change applies to the alternate name that transferAlternativeNames returned, under
    // the original concern role ID.
    nameDetails.assign(details);
    nameDetails.alternateNameID = alternateNameKeyForUpdate.alternateNameID;
    nameDetails.concernRoleID = details.concernRoleID;
    modifyNameDetails(nameDetails);
    // (3) Map the values from PDC Person Details to Person[NorvoraJoin]
    // for insertion.
    PersonDtls personDtls = new PersonDtls();
    ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
    // The duplicate reference number check runs only when this validation is enabled. Any matching
    // row with NORMAL status fails registration, with the person concern type as the message
    // argument.
    if (validationManagerObj.enabled(
      BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP
      , "a"
      , 17)) {
      // perform validation unique primary ID within type and resident or
      // non resident
      ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
      SearchForAltIDTypeKey searchForAltIDTypeKey = new SearchForAltIDTypeKey();
      searchForAltIDTypeKey.alternateID = alternatePersonReferenceNo;
      searchForAltIDTypeKey.alternateIDType = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
      searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
      searchForAltIDTypeKey.concernRoleID = details.concernRoleID;
      DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByConcernAltIDAndType(
        searchForAltIDTypeKey);
      if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
        AppException ae = new AppException(
          BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
        // parameter for the MC message
        ae.arg(
          CodeTable.getOneItem(
          CONCERNROLETYPE.TABLENAME,
          CONCERNROLETYPE.PERSON));
        ValidationManagerFactory.getManager().throwWithLookup(ae
          , "a"
          , 17);
      }
    }

    personDtls.assign(details);
    personDtls.concernRoleID = details.concernRoleID;
    personDtls.primaryAlternateID = alternatePersonReferenceNo;
    personDtls.primaryAlternateNameID = alternateNameKeyForUpdate.alternateNameID;
    personDtls.race = details.race;
    personDtls.indigenousGroupCode = details.indigenousGroupCode;
    personDtls.indigenousPersonInd = details.indigenousPersonInd;
    // Set nextPaymentDate
    if (personDtls.paymentFrequency.length() != 0) {
      String frequencyPattern = "";
      frequencyPattern = personDtls.paymentFrequency;
      // Generate next payment information based on current date
      FrequencyPattern pattern1 = new FrequencyPattern(frequencyPattern);
      personDtls.nextPaymentDate = pattern1.getNextOccurrence(currentDate);
    }
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID =  personDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.PERSON;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.participantID =  personDtls.concernRoleID;
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);

    eiEvidenceInsertDtls.evidenceObject = personDtls;
    String raiseEventInd = Configuration.getProperty(
      EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);
    // The event is raised only for an indigenous person when the property equals NorvoraConst.kYES,
    // ignoring case. It is raised before the Person evidence is inserted.
    if (details.indigenousPersonInd && raiseEventInd.equalsIgnoreCase(NorvoraConst.kYES)) {

      Event event = new Event();
      event.eventKey = INDIGENOUS.INSERT_INDIGENOUS;
      EventService.raiseEvent(event);
    }
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    // create address instance for prospect concernRole
    // if it is not found in ConcernRoleAddress entity
    long concernRoleAddressPID = 0;
    long concernRoleAddressMID = 0;
    // Same condition as the primary address insert above: the new address row gets its PRIVATE
    // link to the original concern role, starting on the registration date.
    if (details.primaryAddressID == 0) {
      concernRoleAddressPID = uniqueIDObj.getNextID();
      ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();
      concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressPID;
      concernRoleAddressDtls.concernRoleID = details.concernRoleID;
      concernRoleAddressDtls.addressID = primaryAddressID;
      concernRoleAddressDtls.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;
      concernRoleAddressDtls.startDate = details.registrationDate;
      concernRoleAddressDtls.endDate = Date.kZeroDate;
      concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;

      evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();

      evidenceDescriptorInsertDtls.participantID =
        concernRoleAddressDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEADDRESS;
      evidenceDescriptorInsertDtls.receivedDate =
        Date.getCurrentDate();

      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign(
        evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleAddressDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    }
    if ((details.mailingAddressID == 0) && !emptyIndStruct.emptyInd) {
      concernRoleAddressMID = uniqueIDObj.getNextID();
      ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();
      concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressMID;
      concernRoleAddressDtls.concernRoleID = details.concernRoleID;
      concernRoleAddressDtls.addressID = addressMID;
      concernRoleAddressDtls.typeCode = CONCERNROLEADDRESSTYPE.MAILING;
      concernRoleAddressDtls.startDate = details.registrationDate;
      concernRoleAddressDtls.endDate = Date.kZeroDate;
      concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;

      evidenceDescriptorInsertDtls =
       new EvidenceDescriptorInsertDtls();

      evidenceDescriptorInsertDtls.participantID =
       concernRoleAddressDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
       CASEEVIDENCE.CONCERNROLEADDRESS;
      evidenceDescriptorInsertDtls.receivedDate =
       Date.getCurrentDate();

      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID =
       concernRoleAddressDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    }
    // manipulate concernRolePhoneNumber if its details are specified
    ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls = null;
    ConcernRolePhoneNumber concernRolePhoneNumberObj = ConcernRolePhoneNumberFactory.newInstance();
    if (phoneDetailsSpecified) {
      // if the record does not exist
      if (details.primaryPhoneNumberID == 0) {
        concernRolePhoneNumberDtls = new ConcernRolePhoneNumberDtls();
        concernRolePhoneNumberDtls.typeCode = details.phoneType;
        concernRolePhoneNumberDtls.concernRoleID = details.concernRoleID;
        concernRolePhoneNumberDtls.phoneNumberID = phoneNumberID;
        concernRolePhoneNumberDtls.startDate = details.registrationDate;
        concernRolePhoneNumberDtls.endDate = Date.kZeroDate;

        long concernRolePhoneNumberID = uniqueIDObj.getNextID();
        concernRolePhoneNumberDtls.concernRolePhoneNumberID =
          concernRolePhoneNumberID;
        concernRolePhoneNumberObj.insert(concernRolePhoneNumberDtls);
      } else {
        // the record exists. Modify the type code
        ConcernRolePhoneNumberKey concernRolePhoneNumberKey = new ConcernRolePhoneNumberKey();
        concernRolePhoneNumberKey.concernRolePhoneNumberID =
          details.concernRolePhoneNumberID;
        concernRolePhoneNumberDtls = concernRolePhoneNumberObj.read(
          concernRolePhoneNumberKey);
        concernRolePhoneNumberDtls.typeCode = details.phoneType;
        concernRolePhoneNumberObj.modify(concernRolePhoneNumberKey,
          concernRolePhoneNumberDtls);
      }
    }
    // Communication Exception
    MaintainCommExceptionKey maintainCommExceptionKey = new MaintainCommExceptionKey();
    CommExceptionDetails commExceptionDetails = new CommExceptionDetails();

    // Communication exception, citizenship, foreign residency and ownership all stay with the
    // original concern role ID, the one that became the person.
    maintainCommExceptionKey.concernRoleID = details.concernRoleID;
    commExceptionDetails.concernRoleID = details.concernRoleID;
    commExceptionDetails.typeCode = details.commExceptionMethodCode;
    commExceptionDetails.reasonCode = details.commExceptionReasonCode;
    commExceptionDetails.fromDate = details.commExceptionFromDate;
    commExceptionDetails.toDate = details.commExceptionToDate;
    commExceptionDetails.commExceptionID = details.commExceptionID;

    manipulateCommunicationException(maintainCommExceptionKey, commExceptionDetails);

    // Citizenship
    MaintainCitizenshipKey maintainCitizenshipKey = new MaintainCitizenshipKey();
    CitizenshipDetails citizenshipDetails = new CitizenshipDetails();

    maintainCitizenshipKey.concernRoleID = details.concernRoleID;
    citizenshipDetails.citizenshipID = details.citizenshipID;
    citizenshipDetails.concernRoleID = details.concernRoleID;
    citizenshipDetails.countryCode = details.citizenshipCountryCode;
    citizenshipDetails.reasonCode = details.citizenshipReasonCode;
    citizenshipDetails.fromDate = details.citizenshipFromDate;
    citizenshipDetails.toDate = details.citizenshipToDate;

    manipulateCitizenship(maintainCitizenshipKey, citizenshipDetails);

    // Foreign Residency
    MaintainForeignResidencyKey maintainForeignResidencyKey = new MaintainForeignResidencyKey();
    ForeignResidencyDetails foreignResidencyDetails = new ForeignResidencyDetails();

    maintainForeignResidencyKey.concernRoleID = details.concernRoleID;
    foreignResidencyDetails.concernRoleID = details.concernRoleID;
    foreignResidencyDetails.countryCode = details.foreignResidencyCountryCode;
    foreignResidencyDetails.endDate = details.foreignResidencyToDate;
    foreignResidencyDetails.foreignResidencyID = details.foreignResidencyID;
    foreignResidencyDetails.reasonCode = details.foreignResidencyReasonCode;
    foreignResidencyDetails.startDate = details.foreignResidencyFromDate;

    manipulateForeignResidency(maintainForeignResidencyKey, foreignResidencyDetails);

    // Add to concern role owner
    MaintainAdminConcernRoleKey maintainAdminConcernRoleKey = new MaintainAdminConcernRoleKey();
    MaintainAdminConcernRoleDetails maintainAdminConcernRoleDetails = new MaintainAdminConcernRoleDetails();

    maintainAdminConcernRoleKey.concernRoleID = details.concernRoleID;
    // The user running the transaction becomes owner from the current date.
    maintainAdminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    maintainAdminConcernRoleDetails.startDate = currentDate;

    addNewConcernRoleOwner(maintainAdminConcernRoleKey, maintainAdminConcernRoleDetails);

    // create the member, supporter etc records using UCC
    updateRelationships(concernRoleKey);
    // this is the set of data being returned to the presentation layer
    RegistrationIDDetails registrationIDDetailsRet = new RegistrationIDDetails();
    // raise the register prospect as person event
    Event registerProspectPersonAsPerson = new Event();
    registerProspectPersonAsPerson.eventKey =
      PROSPECTPERSON.REGISTER_PROSPECT_PERSON_AS_PERSON;
    // Raised last, after every record is written, with the person's concern role ID as its data.
    registerProspectPersonAsPerson.primaryEventData = details.concernRoleID;
    EventService.raiseEvent(registerProspectPersonAsPerson);
    // The original concern role ID is returned, not the new TRANSFERRED one.
    registrationIDDetailsRet.alternateID = alternatePersonReferenceNo;
    registrationIDDetailsRet.concernRoleID = details.concernRoleID;
    return registrationIDDetailsRet;
  }

}
