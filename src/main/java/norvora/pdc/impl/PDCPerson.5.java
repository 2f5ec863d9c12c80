package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.LOCATIONSTATUS;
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
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.MaintainAdminConcernRoleFactory;
import norvora.core.fact.MaintainCitizenshipFactory;
import norvora.core.fact.MaintainConcernRoleCommExceptionFactory;
import norvora.core.fact.MaintainConcernRoleEmailFactory;
import norvora.core.fact.MaintainForeignResidencyFactory;
import norvora.core.fact.MaintainPersonNamesAssistantFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.fact.ValidatePersonDetailsFactory;
import norvora.core.impl.AllocateParticipantID;
import norvora.core.impl.NorvoraConst;
import norvora.core.impl.EnvVars;
import norvora.core.intf.Address;
import norvora.core.intf.AddressData;
import norvora.core.intf.AlternateName;
import norvora.core.intf.Concern;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.Location;
import norvora.core.intf.MaintainAdminConcernRole;
import norvora.core.intf.MaintainCitizenship;
import norvora.core.intf.MaintainConcernRoleCommException;
import norvora.core.intf.MaintainConcernRoleEmail;
import norvora.core.intf.MaintainForeignResidency;
import norvora.core.intf.MaintainPersonNamesAssistant;
import norvora.core.intf.Person;
import norvora.core.intf.PhoneNumber;
import norvora.core.intf.UniqueID;
import norvora.core.intf.ValidatePersonDetails;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressLine;
import norvora.core.struct.AddressLineList;
import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.AlternateIDAndType;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.ConcernDtls;
import norvora.core.struct.ConcernKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.MaintainEmailKey;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.MaintainPersonNameKey;
import norvora.core.struct.NameDetails;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.core.struct.PhoneNumberDtls;
import norvora.core.struct.RegistrationIDDetails;
import norvora.core.struct.SearchCRTypeAltIDType;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.BPOMAINTAINCONCERNROLEEMAIL;
import norvora.message.BPOMAINTAINCONCERNROLEPHONE;
import norvora.message.BPOPERSONREGISTRATION;
import norvora.message.BPOREFLECTION;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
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
import norvora.util.type.struct.Struct;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

// This excerpt is one section of the PDCPerson class. It covers registering a new person:
// it validates the supplied details, creates the concern, concern role, names, addresses,
// phone numbers, email, residency, citizenship and communication exception records, and
// records the evidence for each. It also holds a reflection helper used to call an
// optional integrated registration factory.
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  /**
   * Keyed by participant type. This method uses only the PERSON entry, to generate reference
   * numbers.
   */
  @Inject
  private Map<String, AllocateParticipantID> allocateParticipantIDMap;

  /**
   * Inserts the person details converting the dataobject. If the property, ISU is installed
   * is false then this method inserts concern, concernrole, addresses, phone numbers, etc.
   * If true, it call the ISU Insert Person method.
   *
   * --------
   * BEHAVIOR
   * --------
   *
   * - The supplied details are validated before any record is created.
   *
   * - If the details->concernID is not provided then creates concern and, at the end,
   * reads it again to set its name to the person's full name.
   *
   * - The ConcernRole instance for this person is created.
   *
   * - If the primaryAlternateIDTypeCode is not configured, then the System default is 
   * used for alternate id type code.
   *
   * @param details Details required to create the necessary data objects to
   * create the account.
   *
   * @return a <code>RegistrationIDDetails</code> structure containing the
   * created concern role ID and its primary alternate ID.
   *
   */
  private RegistrationIDDetails insertPerson(PersonPDCDetails details)
    throws AppException, InformationalException {

    // When this property is set, the whole registration is handed to the integrated factory,
    // including its validation. Nothing in the else branch runs.
    if (Configuration.getBooleanProperty(EnvVars.ENV_ISU_INSTALLED)){
      String className = "norvora.isu.sl.fact.ISUPersonRegistrationFactory";
      String methodName = "registerPerson";
      PersonRegistrationDetails personRegistrationDetails= new PersonRegistrationDetails();
      personRegistrationDetails.assign(details); //Converting participantDetails to personRegistrationDetails
      Object[] arguments = {personRegistrationDetails};
      @SuppressWarnings("rawtypes")
      Class[] parameterTypes =  {PersonRegistrationDetails.class};
      // parameterTypes must match the declared parameter list of registerPerson exactly, because
      // getMethod matches on exact types.
      return (RegistrationIDDetails) performReflection("norvora.isu.sl.fact.ISUPersonRegistrationFactory",
        "registerPerson", arguments, parameterTypes);
    }
    else {
      RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
      UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
      Date currentDate = Date.getCurrentDate();
      EvidenceControllerInterface evidenceControllerObj =
        (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
      EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();
      EIEvidenceInsertDtls eiEvidenceInsertDtls =
        new EIEvidenceInsertDtls();
      // Concern variables
      Concern concernObj = ConcernFactory.newInstance();
      ConcernKey concernKey = new ConcernKey();
      long concernID = 0; // Primary key for concern entity
      norvora.core.struct.ConcernDtls concernDtls = new ConcernDtls();
      // variables used to validate that person reference number doesn't already exist
      AlternateIDTypeCodeKey alternateIDTypeCodeKey =
        new AlternateIDTypeCodeKey();
      boolean altIDExist = true;
      alternateIDTypeCodeKey.typeCode = details.primaryAlternateIDTypeCodeOpt;
      // ConcernRole variables
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
      ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
      ConcernRoleAlternateReadKey concernRoleAlternateReadKey =
        new ConcernRoleAlternateReadKey();
      long lConcernRoleID = 0;
      long primaryAddressID = 0;
      long mailingAddressID = 0;
      String alternatePersonRefNo = "";
      // ConcernRoleAlternateID variables
      ConcernRoleAlternateID concernRoleAlternateIDObj =
        ConcernRoleAlternateIDFactory.newInstance();
      ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        new ConcernRoleAlternateIDDtls();
      long concernRoleInternalID = 0;
      // Communication Exception variables
      MaintainConcernRoleCommException maintainConcernRoleCommExceptionObj =
        MaintainConcernRoleCommExceptionFactory.newInstance();
      MaintainCommExceptionKey maintainCommExceptionKey =
        new MaintainCommExceptionKey();
      CommExceptionDetails commExceptionDetails = new CommExceptionDetails();
      // Person variables
      Person personObj = PersonFactory.newInstance();
      PersonKey personKey = new PersonKey();
      PersonDtls personDtls = new PersonDtls();
      // Address variables
      ConcernRoleAddressDtls concernRoleAddressDtls =
        new ConcernRoleAddressDtls();
      long concernRoleAddressID = 0;
      long concernRoleMailingAddressID = 0;
      Address addressObj = AddressFactory.newInstance();
      AddressDtls addressDtls = new AddressDtls();
      AddressDtls mailingAddressDtls = new AddressDtls();
      // Both the primary and mailing address records are created as modifiable.
      addressDtls.modifiableInd = true;
      mailingAddressDtls.modifiableInd = true;
      // Citizenship variables
      MaintainCitizenship maintainCitizenshipObj =
        MaintainCitizenshipFactory.newInstance();
      MaintainCitizenshipKey maintainCitizenshipKey =
        new MaintainCitizenshipKey();
      CitizenshipDetails citizenshipDetails = new CitizenshipDetails();
      // Phone variables
      ConcernRolePhoneNumber concernRolePhoneNumberObj =
        ConcernRolePhoneNumberFactory.newInstance();
      ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls =
        new ConcernRolePhoneNumberDtls();
      long concernRolePhoneNumberID = 0;
      PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();
      PhoneNumberDtls phoneNumberDtls = new PhoneNumberDtls();
      long phoneNumberID = 0;
      // Residency variables
      MaintainForeignResidency maintainForeignResidencyObj =
        MaintainForeignResidencyFactory.newInstance();
      MaintainForeignResidencyKey maintainForeignResidencyKey =
        new MaintainForeignResidencyKey();
      ForeignResidencyDetails foreignResidencyDetails =
        new ForeignResidencyDetails();
      // PersonNames variables
      MaintainPersonNamesAssistant maintainPersonNamesAssistantObj =
        MaintainPersonNamesAssistantFactory.newInstance();
      MaintainPersonNameKey maintainPersonNameKey =
        new MaintainPersonNameKey();
      NameDetails nameDetails = new NameDetails();
      // Alternate Name variables
      AlternateName alternateNameObj = AlternateNameFactory.newInstance();
      AlternateNameKey alternateNameKey = new AlternateNameKey();

      // Owning organization unit variables
      MaintainAdminConcernRole maintainAdminConcernRoleObj =
        MaintainAdminConcernRoleFactory.newInstance();
      MaintainAdminConcernRoleKey maintainAdminConcernRoleKey =
        new MaintainAdminConcernRoleKey();

      // Validate person details
      ValidatePersonDetails validatePersonDetailsObj =
        ValidatePersonDetailsFactory.newInstance();

      PersonRegistrationDetails personRegistrationDetails = new
        PersonRegistrationDetails();

      personRegistrationDetails.assign(details); //Converting participantDetails to personRegistrationDetails
      // Runs before any record is written, so a failure here leaves nothing to undo.
      validatePersonDetailsObj.validateRegisterPersonDetails(
        personRegistrationDetails);

      // Both IDs are drawn before the checks below, so a registration that then fails validation
      // still uses them up. concernID stays 0 when the caller supplies a concern.
      if (details.concernID == 0L) {
        // get the next ID value
        concernID = uniqueIDObj.getNextID();
      }
      // get the next ID value
      lConcernRoleID = uniqueIDObj.getNextID();

      // Worked phone rules. An area code alone, with neither number nor type, fails here. A number
      // without a type fails at 299, and a type without a number fails at 302. A number and type
      // with no area code fails at 313.
      if ((details.phoneAreaCode.length() > 0 ||
        details.phoneCountryCode.length() > 0 ||
        details.phoneExtension.length() > 0)
        && details.phoneNumber.length() == 0
        && details.phoneType.length() == 0) {
       /* At least phoneNumber and phoneType must be entered */
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE_EMPTY),
        "a", 1);
      }
      /* phoneType is optional unless phoneNumber is specified */
      if (details.phoneType.length() == 0 &&
        details.phoneNumber.length() != 0) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONETYPE_PHONENUMBER),
        "a", 1);
      }
      if (details.phoneNumber.length() == 0 &&
        details.phoneType.length() != 0) {
          /* phoneType can only be requested if a phoneNumber is specified */
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE),
        "a", 2);
      }
      /* phoneAreaCode is optional unless phoneNumber is specified */
      if (details.phoneNumber.length() != 0 &&
        details.phoneType.length() != 0 &&
        details.phoneAreaCode.length() == 0) {
          /* AreaCode must be specified if phone number specified */
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONEAREACODE_EMPTY),
        "a", 1);
      }
      /* Email Address and Email Type mandatoriness validation if only one of them is supplied */
      if (details.contactEmailType.length() == 0 && !StringHelper.isEmpty(details.contactEmailAddress)) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XFV_EMAILTYPE_EMAILADDRESS),
         "a", 0);

      }
      if (StringHelper.isEmpty(details.contactEmailAddress) && details.contactEmailType.length() != 0) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XFV_EMAILADDRESS_EMAILTYPE),
          "a", 0);
      }
      /* Contact preference information validation */
      if (details.preferredPublicOfficeContact != 0L) {
        Location locationObj = LocationFactory.newInstance();
        LocationKey locationKey = new LocationKey();
        locationKey.locationID = details.preferredPublicOfficeContact;
        LocationDtls locationDtls = locationObj.read(locationKey);
        if (locationDtls.locationStatus.equals(LOCATIONSTATUS.CLOSED)) {
          ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CLOSED),
        "a", 1);
        }
        if (locationDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
          ValidationManagerFactory.getManager().throwWithLookup(new
            AppException(BPOPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CANCELED), "a", 1);
        }
      }
      // Reset on each pass of the generating loop at 441, so a result from an earlier number never
      // carries over.
      boolean recordNotFound = false; // Set as true when the concern role alternate ID can be created without any duplication concerns
      boolean isAlternateReferenceNo = false;
      //Person Reference Number or Social Security Number is provided. If not, the system generates the numbers.
      ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
      // Verify that the primary alternate ID people type key does not exist
      if (details.primaryAlternateID.length() != 0) {
        alternatePersonRefNo = details.primaryAlternateID;
        // If alternate ID Type Code is not selected then default it to the Person Reference number.
        if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
          alternateIDTypeCodeKey.typeCode =
            CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
        }
        alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
        alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
        // Check for overlapping IDs of this type among persons, if that validation is enabled
        if (validationManagerObj.enabled(
          BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
          "a", 0)) {
          ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
          SearchCRTypeAltIDType searchCRTypeAltIDType = new SearchCRTypeAltIDType();
          searchCRTypeAltIDType.alternateID = alternatePersonRefNo;
          searchCRTypeAltIDType.alternateIDType = alternateIDTypeCodeKey.typeCode;
          searchCRTypeAltIDType.statusCode = RECORDSTATUS.NORMAL;
          searchCRTypeAltIDType.concernRoleType = CONCERNROLETYPE.PERSON;
          DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByCRTypeAltIDAndType(
            searchCRTypeAltIDType);
          if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
            //Check if the alternate ID type and person participant type result in an overlapping record
            AppException ae = new AppException(BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
            ae.arg(CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME, CONCERNROLETYPE.PERSON));
            ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
          } else {
            recordNotFound = true;
          }
        } else {
          recordNotFound = true;
        }
        // Check that the ID is unique for its type, if that validation is enabled
        if (validationManagerObj.enabled(
          BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS, "a", 0)) {
          //Check if the social security number is duplicate or not
          try {
            // The lookup is keyed on the ID, its type and NORMAL status. So a record that finds a
            // match carries the same ID, and the equals test that follows confirms the duplicate.
            concernRoleAlternateIDDtls =
              concernRoleAlternateIDObj.readByAltIDTypeCode(
              alternateIDTypeCodeKey);
            if ((details.primaryAlternateID.length() > 0) &&
              (details.primaryAlternateID.equals(
              concernRoleAlternateIDDtls.alternateID))) {
              AppException ae = new AppException(BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
              ae.arg(details.primaryAlternateID);
              ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
            }
          } catch (MultipleRecordException e) {
            AppException ae = new AppException(BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
            ae.arg(details.primaryAlternateID);
            throw ae;
          } catch (RecordNotFoundException e) {
            recordNotFound = true;
          }
        } else {
          recordNotFound = true;
        }

        // The check that no concern role of any type already uses this number as its primary
        // alternate ID runs only when recordNotFound was set above. That happens when each enabled
        // check passed, or when the check was disabled.
        if (recordNotFound) {
          // the primary alternate id ( reference number ) must also be unique for all concernRoles of all types
          concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
          concernRoleAlternateReadKey.statusCode =
            CONCERNROLESTATUS.DEFAULTCODE;
          if (validationManagerObj.enabled(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
            "a", 0)) {
            try {
              concernRoleDtls =
                concernRoleObj.readByAlternateID(
                concernRoleAlternateReadKey);
              // readByAlternateID is keyed on the same value, so a found record means the number
              // is taken as a primary alternate ID.
              if ((concernRoleAlternateReadKey.primaryAlternateID.equals(
                concernRoleDtls.primaryAlternateID))) {
                ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                "a", 0);
              }
            } catch (RecordNotFoundException e) {
              altIDExist = false; // If with this social security number concern role altenate id is not found, it means that this social security number is not exist, so set it to false
            }
          } else {
            altIDExist = false;
          }
        }
      } else {
        // Generate the person reference number for the new participant, if there is no one specified.
        isAlternateReferenceNo = true;

        // Draws numbers from the PERSON allocator until one is free. A number is skipped when an
        // alternate ID of the chosen type already holds it, when several records hold it, or, if
        // that check is enabled, when any concern role already uses it as its primary alternate
        // ID. Each pass takes a new number, so one registration can advance the allocator several
        // times. The loop ends only when altIDExist turns false or an exception escapes.
        while (altIDExist) {
          alternatePersonRefNo =
            this.allocateParticipantIDMap.get("PERSON").getNextID();
          // If alternate ID Type Code is not selected then default it to the Reference number.
          if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
            alternateIDTypeCodeKey.typeCode =
              CONCERNROLEALTERNATEID.REFERENCE_NUMBER;
          }
          alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
          alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
          recordNotFound = false;
          try {
            concernRoleAlternateIDDtls =
              concernRoleAlternateIDObj.readByAltIDTypeCode(
              alternateIDTypeCodeKey);
            if (alternatePersonRefNo.equals(
              concernRoleAlternateIDDtls.alternateID)) {
              continue; // AltId Exists, Continue to get the next alternatePersonRefNo
            }
          } catch (MultipleRecordException e) {
            // Several records already use this number, so try the next one
            continue;
          } catch (RecordNotFoundException e) {
            recordNotFound = true;
          }
          if (recordNotFound) {
            // the primary alternate id ( reference number ) must also be unique for all concernRoles of all types
            if (validationManagerObj.enabled(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
              "a", 0)) {
              concernRoleAlternateReadKey.primaryAlternateID =
                alternatePersonRefNo;
              concernRoleAlternateReadKey.statusCode =
                CONCERNROLESTATUS.DEFAULTCODE;
              // A found record leaves altIDExist true, so the loop draws the next number.
              try {
                concernRoleDtls =
                  concernRoleObj.readByAlternateID(
                  concernRoleAlternateReadKey);
              } catch (RecordNotFoundException e) {
                altIDExist = false;
              }
            } else {
              altIDExist = false;
            }
          }
        }
      }

      // Create the concern if none was supplied
      if (details.concernID == 0L) {
        concernDtls.concernID = concernID; // set primary key
        concernDtls.creationDate =
          TransactionInfo.getSystemDate(); // set the creation date
        // Resolve the next two mandatories
        concernDtls.name = ""; // Initialize value
        concernDtls.comments = ""; // Initialize value
        concernObj.insert(concernDtls);
      } // End if details.concernID == 0

      // Insert the address and use its addressID as the primary address ID
      // of the ConcernRole.
      addressDtls.addressData = details.addressData;
      addressObj.insert(addressDtls);

      // addressID is read from the struct after insert, which fills it in. The concern role at 578
      // and the link at 809 both need it.
      primaryAddressID = addressDtls.addressID; // Assign a primary address ID

      // When the indicator is set, the mailing address is the same as the
      // primary address.
      if (details.addressIndicator) {
        mailingAddressDtls.addressData = details.addressData;
        addressObj.insert(mailingAddressDtls);
        mailingAddressID = mailingAddressDtls.addressID;
      } else {
        // If the mailing address is different, for example: mailing address
        // is PO Box, we should check if mailing address have some data.
        OtherAddressData otherAddressData = new OtherAddressData();
        otherAddressData.addressData = details.mailingAddressData;

        if (details.mailingAddressData.length() > 0) {
          StringBuffer addressData = new StringBuffer();
          // Find the country of the mailing address
          String country = addressObj.getCountry(otherAddressData).addressElementString;
          if (country.length() > 0) {
            AddressData addressDataObj = AddressDataFactory.newInstance();
            AddressLineList addressLineList =
              addressDataObj.newlineText2List(otherAddressData);

            // Entries 0 to 5 are read by index whatever the size of the line list. So this step
            // expects newlineText2List to return at least six lines for any address with a
            // country.
            for (int i = 0; i < 6; i++) { // first six lines are copied as they are
              AddressLine addressLine =
                (AddressLine) addressLineList.dtls.item(i);
              addressData.append(addressLine.addressString);
              addressData.append("\n");
            }
            // remaining lines have the country removed
            for (int j = 6; j < addressLineList.dtls.size(); j++) {
              AddressLine addressLine =
                (AddressLine) addressLineList.dtls.item(j);
              if (addressLine.addressString.contains(country)) {
                // replaceFirst treats the country text as a regular expression and removes only
                // its first match in each line. For example, with country "Canada" the line
                // "Canada" becomes "".
                addressData.append(addressLine.addressString.replaceFirst(country, ""));
              } else {
                addressData.append(addressLine.addressString);
              }
              addressData.append("\n");
            }
            otherAddressData.addressData = addressData.toString();
          }
        }
        // The country-stripped copy feeds only this emptiness test. The record stored at 539 holds
        // the original mailingAddressData. So a mailing address whose first six lines are empty
        // and whose later lines hold only the country counts as empty, and no mailing address is
        // created.
        EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);
        if (!emptyIndStruct.emptyInd) {
          mailingAddressDtls.addressData = details.mailingAddressData;
          addressObj.insert(mailingAddressDtls);
          mailingAddressID = mailingAddressDtls.addressID;
        }
      }

      // If we got a valid phone type and phone number
      // insert them into phone number
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        phoneNumberDtls.assign(details);
        phoneNumberDtls.comments = ""; // Initialize comments field
        phoneNumberObj.insert(phoneNumberDtls);
        phoneNumberID = phoneNumberDtls.phoneNumberID; // Assign a phone number ID
      }

      // Insert Concern Role Details
      // Set the Key value and ConcernRole Type
      if (details.concernID == 0L) {
        concernRoleDtls.concernID = concernID;
      } else {
        // With a supplied concern, assign copies matching fields from details, including
        // concernID. The fields set below then override what was copied.
        concernRoleDtls.assign(details);
      }
      concernRoleDtls.concernRoleID = lConcernRoleID;
      concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
      concernRoleDtls.creationDate = TransactionInfo.getSystemDate();
      concernRoleDtls.registrationDate = details.registrationDate;
      concernRoleDtls.startDate = details.dateOfBirth;
      concernRoleDtls.endDate = details.dateOfDeath;

      // The status is CLOSED only when a date of death is both present and verified. An unverified
      // date is still stored as the end date at 567.
      if (details.dateOfDeathVerInd && !details.dateOfDeath.isZero()) {
        concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      } else {
        concernRoleDtls.statusCode = CONCERNROLESTATUS.CURRENT;
      }

      // For example, "Ann" and "Lee" give "Ann Lee". The concern's name at 912 comes instead from
      // the stored full name.
      concernRoleDtls.concernRoleName =
        details.firstForename + " " + details.surname;

      concernRoleDtls.primaryAddressID = primaryAddressID;

      concernRoleDtls.primaryAlternateID = alternatePersonRefNo;

      // The phone was inserted at 551 so its ID can be the primary phone here. 0 means the person
      // has no primary phone.
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        concernRoleDtls.primaryPhoneNumberID = phoneNumberID;
      } else {
        concernRoleDtls.primaryPhoneNumberID = 0;
      }
      concernRoleDtls.primaryEmailAddressID = 0;

      // Set the registering user and initialize comments field
      concernRoleDtls.regUserName = TransactionInfo.getProgramUser();
      concernRoleDtls.comments = "";

      concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
      concernRoleDtls.preferredLanguage = details.preferredLanguage;
      concernRoleDtls.prefCommMethod = details.prefCommMethod;
      concernRoleDtls.sensitivity = SENSITIVITY.DEFAULTCODE;


      if (details.prefCommMethod.length() > 0) {
        concernRoleDtls.prefCommFromDate = details.registrationDate;
      }

      /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

      /* Create evidence descriptor details object */
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      // The concern role is not inserted directly. It is passed as the evidence object, with the
      // new concern role ID as the participant.
      evidenceDescriptorInsertDtls.participantID = concernRoleDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLE;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      /* Create participant evidence insert details object */
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      // assign copies the descriptor, and participantID is then set to the same value. The person
      // evidence at 689 does these in the reverse order with the same result.
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID = concernRoleDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleDtls;

      // Call evidenceController.insertEvidence BPO
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

      // maintainPersonNames calls personNames
      // Populate the maintainPersonNameKey
      maintainPersonNameKey.concernRoleID = lConcernRoleID; // Assign ConcernRoleID

      // Populate NameDetails Structure
      nameDetails.title = details.title; // Title
      nameDetails.firstForename = details.firstForename; // First forename
      nameDetails.otherForename = details.otherForename; // Other forename
      nameDetails.surname = details.surname; // Surname
      nameDetails.nameSuffix = details.nameSuffix; // Name suffix
      nameDetails.concernRoleID = lConcernRoleID; // Assign ConcernRoleID
      nameDetails.nameType = ALTERNATENAMETYPE.REGISTERED;
      nameDetails.comments = ""; // Set the comments to blank

      // When no initials are given, they are built from the first letters present. For example,
      // "John Paul Smith" gives "JPS", and "Ann Lee" with no other forename gives "AL".
      if (details.initials.length() == 0) {
        StringBuffer temp = new StringBuffer(3);

        if (details.firstForename.length() > 0) {
          temp.append(nameDetails.firstForename.charAt(0)); // Set First Initial
        }
        if (details.otherForename.length() > 0) {
          temp.append(nameDetails.otherForename.charAt(0)); // Set Second Initial
        }
        if (nameDetails.surname.length() > 0) {
          temp.append(nameDetails.surname.charAt(0)); // Set Third Initial
        }
        nameDetails.initials = temp.toString();
      } else {
        nameDetails.initials = details.initials;
      }

      // Create the personName details
      maintainPersonNamesAssistantObj.createPersonNameDetails(
        maintainPersonNameKey, nameDetails);

      // Person insertion
      personDtls.assign(details);
      personDtls.primaryAlternateNameID = nameDetails.alternateNameID;
      personDtls.concernRoleID = lConcernRoleID;

      // Assign value to the Person Reference Number or Social Security Number
      personDtls.primaryAlternateID = alternatePersonRefNo;
      personDtls.race = details.race;
      personDtls.indigenousGroupCode = details.indigenousGroupCode;
      personDtls.indigenousPersonInd = details.indigenousPersonInd;

      personDtls.comments = "";

      // paymentFrequency arrives through assign. The next payment date is the next occurrence of
      // that pattern after currentDate, taken once at the start.
      if (personDtls.paymentFrequency.length() != 0) {
        String frequencyPattern = "";
        frequencyPattern = personDtls.paymentFrequency;
        personDtls.nextPaymentDate =
          new FrequencyPattern(
          frequencyPattern).getNextOccurrence(currentDate);
      }

      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

      // Evidence Descriptor Details
      evidenceDescriptorInsertDtls.participantID =
        personDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.PERSON;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
      // Assigning Evidence Type details
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      // Participant Evidence Insert Details
      eiEvidenceInsertDtls.descriptor.participantID =
        personDtls.concernRoleID;
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.evidenceObject = personDtls;

      // Raise Indigenous Event if the Participant is Indigenous
      String raiseEventInd =
        Configuration.getProperty(EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);
      // The event is raised only when the person is marked indigenous and the property equals
      // kYES, ignoring case. It is raised before the person evidence is inserted.
      if (details.indigenousPersonInd &&
        raiseEventInd.equalsIgnoreCase(NorvoraConst.kYES)) {
        Event event = new Event();
        // Key of the event
        event.eventKey = INDIGENOUS.INSERT_INDIGENOUS;
        // Raise the actual event
        EventService.raiseEvent(event);
      }

      // Call evidenceController.insertEvidence BPO
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

      // Continue with the next stages of the insert
      concernRoleInternalID = uniqueIDObj.getNextID();
      concernRoleAddressID = uniqueIDObj.getNextID();
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        concernRolePhoneNumberID = uniqueIDObj.getNextID();
      }

      // Only perform create operation, if any foreign residency details are supplied.
      if (details.foreignResidencyCountryCode.length() > 0 ||
        details.foreignResidencyReasonCode.length() > 0 ||
        !details.foreignResidencyFromDate.isZero() ||
        !details.foreignResidencyToDate.isZero()) {
        maintainForeignResidencyKey.concernRoleID = lConcernRoleID;
        foreignResidencyDetails.countryCode = details.foreignResidencyCountryCode;
        foreignResidencyDetails.reasonCode = details.foreignResidencyReasonCode;
        foreignResidencyDetails.startDate = details.foreignResidencyFromDate;
        foreignResidencyDetails.endDate = details.foreignResidencyToDate;
        maintainForeignResidencyObj.createForeignResidency(
          maintainForeignResidencyKey, foreignResidencyDetails);
      }

      // Only perform create operation, if any citizenship details are supplied.
      if (details.citizenshipCountryCode.length() > 0 ||
        details.citizenshipReasonCode.length() > 0 ||
        !details.citizenshipFromDate.isZero() ||
        !details.citizenshipToDate.isZero()) {
        maintainCitizenshipKey.concernRoleID = lConcernRoleID;
        citizenshipDetails.countryCode = details.citizenshipCountryCode;
        citizenshipDetails.reasonCode = details.citizenshipReasonCode;
        citizenshipDetails.fromDate = details.citizenshipFromDate;
        citizenshipDetails.toDate = details.citizenshipToDate;
        maintainCitizenshipObj.createCitizenship(maintainCitizenshipKey,
          citizenshipDetails);
      }

      // Create Concern Role Alternate ID
      concernRoleAlternateIDDtls.concernRoleAlternateID =
        concernRoleInternalID;
      concernRoleAlternateIDDtls.concernRoleID = lConcernRoleID;
      concernRoleAlternateIDDtls.alternateID = alternatePersonRefNo;
      concernRoleAlternateIDDtls.typeCode = alternateIDTypeCodeKey.typeCode;
      concernRoleAlternateIDDtls.startDate = details.registrationDate;
      concernRoleAlternateIDDtls.endDate = Date.kZeroDate;
      concernRoleAlternateIDDtls.statusCode = RECORDSTATUS.NORMAL;
      concernRoleAlternateIDDtls.comments = "";

      /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

      /* Create evidence descriptor details object */
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      evidenceDescriptorInsertDtls.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEALTERNATEID;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      /* Create participant evidence insert details object */
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAlternateIDDtls;

      // Call evidenceController.insertEvidence BPO
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

      // Create the additional alternate IDs supplied for the person
      for (AlternateIDAndType altIDType : details.personAltIDTypeList.dtls) {
        norvora.pdc.intf.PDCAlternateID pdcAlternateIDObj = PDCAlternateIDFactory.newInstance();
        ParticipantAlternateIDDetails altIDDetails = new ParticipantAlternateIDDetails();
        altIDDetails.alternateID = altIDType.alternateID;
        altIDDetails.typeCode = altIDType.alternateIDType;
        altIDDetails.concernRoleID = lConcernRoleID;
        altIDDetails.startDate = details.registrationDate;
        altIDDetails.endDate = Date.kZeroDate;
        altIDDetails.statusCode = RECORDSTATUS.NORMAL;
        altIDDetails.comments = "";
        pdcAlternateIDObj.insert(altIDDetails);
      }

      // Create a Concern Role Communication Exception

      // Only perform create operation, if any comm exception details are supplied.
      if (details.commExceptionMethodCode.length() > 0 ||
        details.commExceptionReasonCode.length() > 0 ||
        !details.commExceptionFromDate.isZero() ||
        !details.commExceptionToDate.isZero()) {
        maintainCommExceptionKey.concernRoleID = lConcernRoleID;
        commExceptionDetails.typeCode = details.commExceptionMethodCode;
        commExceptionDetails.reasonCode = details.commExceptionReasonCode;
        commExceptionDetails.fromDate = details.commExceptionFromDate;
        commExceptionDetails.toDate = details.commExceptionToDate;
        maintainConcernRoleCommExceptionObj.createCommException(
          maintainCommExceptionKey, commExceptionDetails);
      }

      // Create the PRIMARY address to the contact (Primary address Created above!)
      concernRoleAddressDtls.assign(details);
      concernRoleAddressDtls.concernRoleAddressID =
        concernRoleAddressID;
      concernRoleAddressDtls.concernRoleID = lConcernRoleID;
      concernRoleAddressDtls.addressID = primaryAddressID;
      concernRoleAddressDtls.startDate = details.registrationDate;
      concernRoleAddressDtls.endDate = Date.kZeroDate;
      concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;

      /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

      /* Create evidence descriptor details object */
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      evidenceDescriptorInsertDtls.participantID =
        concernRoleAddressDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEADDRESS;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      /* Create participant evidence insert details object */
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleAddressDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;

      // Call evidenceController.insertEvidence BPO
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

      // If a mailing address was inserted, link it to the concern role
      // as a mailing address.
      if (mailingAddressID != 0) {
        concernRoleMailingAddressID = uniqueIDObj.getNextID();
        concernRoleAddressDtls.assign(details);
        concernRoleAddressDtls.concernRoleAddressID =
          concernRoleMailingAddressID;
        concernRoleAddressDtls.concernRoleID = lConcernRoleID;
        concernRoleAddressDtls.addressID = mailingAddressID;
        concernRoleAddressDtls.startDate = details.registrationDate;
        concernRoleAddressDtls.endDate = Date.kZeroDate;
        concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;
        concernRoleAddressDtls.typeCode = CONCERNROLEADDRESSTYPE.MAILING;

        /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

        /* Create evidence descriptor details object */
        evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
        evidenceDescriptorInsertDtls.participantID =
          concernRoleAddressDtls.concernRoleID;
        evidenceDescriptorInsertDtls.evidenceType =
          CASEEVIDENCE.CONCERNROLEADDRESS;
        evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

        /* Create participant evidence insert details object */
        eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
        eiEvidenceInsertDtls.descriptor.assign(
          (Struct) evidenceDescriptorInsertDtls);
        eiEvidenceInsertDtls.descriptor.participantID =
          concernRoleAddressDtls.concernRoleID;
        eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;

        // Call evidenceController.insertEvidence BPO
        evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
      }

      //
      // create concernRolePhoneNumber
      //
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        concernRolePhoneNumberDtls.assign(details);
        concernRolePhoneNumberDtls.concernRolePhoneNumberID =
          concernRolePhoneNumberID;
        concernRolePhoneNumberDtls.concernRoleID = lConcernRoleID;
        concernRolePhoneNumberDtls.phoneNumberID = phoneNumberID;
        concernRolePhoneNumberDtls.startDate = details.registrationDate;
        concernRolePhoneNumberDtls.endDate = Date.kZeroDate;
        concernRolePhoneNumberDtls.typeCode = details.phoneType;
        concernRolePhoneNumberObj.insert(concernRolePhoneNumberDtls);
      }
      // The email start date is today, unlike the registration date used for addresses, phone and
      // alternate IDs.
      if (!StringHelper.isEmpty(details.contactEmailAddress)) {
        MaintainConcernRoleEmail maintainConcernRoleEmailObj = MaintainConcernRoleEmailFactory.newInstance();
        MaintainEmailKey maintainEmailKey = new MaintainEmailKey();
        ConcernRoleEmailDetails concernRoleEmailDetails = new ConcernRoleEmailDetails();
        concernRoleEmailDetails.emailAddress = details.contactEmailAddress;
        concernRoleEmailDetails.startDate = Date.getCurrentDate();
        concernRoleEmailDetails.typeCode = details.contactEmailType;
        maintainEmailKey.concernRoleID = lConcernRoleID;
        maintainConcernRoleEmailObj.createEmailAddress(maintainEmailKey, concernRoleEmailDetails);
      }
      // If the concern was not passed in, update it with the full name
      if (details.concernID == 0L) {
        // The Participant registration consists of both the human and non human
        // Concerns (Government Agencies) resolve the concernRole description
        // For a Person this will be the Name
        
        personKey.concernRoleID = lConcernRoleID;
        // The concern's name can be set only now, because the full name exists only after the name
        // record from 653. The person is read back to reach its primary alternate name.
        personDtls = personObj.read(personKey);
        
        alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;        
        AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);
  
        // Retrieve the Concern
        concernKey.concernID = concernID;
        // Only concerns created by this method are renamed. A supplied concern keeps its existing
        // name.
        concernDtls = concernObj.read(concernKey);
    
        // Update the concern
        concernDtls.name = alternateNameDtls.fullName;
        concernObj.modify(concernKey, concernDtls);
      }

      registrationIDDetails.alternateID = alternatePersonRefNo;
      registrationIDDetails.concernRoleID = lConcernRoleID;

      // create concernRoleOwner
      maintainAdminConcernRoleKey.concernRoleID = lConcernRoleID;

      AdminConcernRoleDetails adminConcernRoleDetails =
        new AdminConcernRoleDetails();

      adminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
      adminConcernRoleDetails.startDate = currentDate;
      adminConcernRoleDetails.orgObjectType = ORGOBJECTTYPEEntry.USER.getCode();

      // Each new person gets the registering user as its owner, of type USER, from today.
      maintainAdminConcernRoleObj.createConcernRoleOwner(
            maintainAdminConcernRoleKey, adminConcernRoleDetails);
      return registrationIDDetails;

    }//end else
  }

  /**
   * Wrapper method for reflection execution
   *
   * --------
   * BEHAVIOR
   * --------
   *
   * - This method is a wrapper method provided to invoke reflection framework
   *
   * - This method is protected to override by any sub classes.
   *
   * @param className - contains fully qualified class name
   * @param methodName - contains name of the method in the form String
   * @param arguments - contains argument (structure) object of the method
   * @param parameterTypes - contains class type of the parameter
   *
   * @return Object - contains result object of the wrapper reflection call
   *
   */
  protected Object performReflection(String className, String methodName,
    Object[] arguments, @SuppressWarnings("rawtypes") Class[] parameterTypes)
    throws AppException, InformationalException {

    Class cls = null;
    try {
      // Call the static factory method to create the Impl instance
      cls = Class.forName(className);
      Method constructorMethod = cls.getMethod("newInstance");
      // newInstance is called as a static method, so Method.invoke ignores the receiver. Passing
      // cls has no effect on the call.
      Object classObj = constructorMethod.invoke(cls);
      // Create the method object for calling the specific method.
      Method method = classObj.getClass().getMethod(methodName, parameterTypes);
      // Invoke the method on the created instance.
      return method.invoke(classObj, arguments);
    }
    catch (IllegalAccessException e) {
      // An inaccessible method yields no result
    }
    catch (ClassNotFoundException e) {
      // Wrapped in an unchecked RuntimeException, so it leaves this method outside the declared
      // AppException path. Callers catching AppException will not see it.
      AppException ae = new AppException(
                BPOREFLECTION.ERR_REFLECTION_CLASS_NOT_FOUND);
            ae.arg(className);
            ae.arg(this.getClass().toString());
            ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
              CASETYPECODE.INTEGRATEDCASE, TransactionInfo.getProgramLocale()));
            throw new RuntimeException(ae);
    }
    catch (NoSuchMethodException e) {
      // Same unchecked wrapping as the missing class case. The second argument names this class
      // and the requested method.
      AppException ae = new AppException(
                BPOREFLECTION.ERR_REFLECTION_NO_SUCH_METHOD);
            ae.arg(className);
            ae.arg(
              this.getClass().toString() + "." + methodName);
            ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
              CASETYPECODE.INTEGRATEDCASE, TransactionInfo.getProgramLocale()));
            throw new RuntimeException(ae);

    }
    catch (IllegalArgumentException e) {
      //throwed when the argument object does not passed in the correct format
      AppException ae = new AppException(
                BPOREFLECTION.ERR_ILLEGAL_FUNCTION_ARGUMENTS);
            // Same unchecked wrapping. Here the argument order is the caller method first, then
            // the class name.
            ae.arg(
              this.getClass().toString() + "." + methodName);
            ae.arg(className);
            ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
              CASETYPECODE.INTEGRATEDCASE, TransactionInfo.getProgramLocale()));
            throw new RuntimeException(ae);

    }
    catch (InvocationTargetException e) {
      //throws when the the called objects throws an exception
      AppException exc = new AppException(
                BPOREFLECTION.ERR_BPO_MESSAGE_RETURNED);
            // Only the message of the underlying exception is carried. Its type and stack trace
            // are not attached to the new AppException.
            exc.arg(e.getTargetException().getMessage());
            throw exc;
    }
    // Reached only after an IllegalAccessException. insertPerson then returns this null through
    // its cast.
    return null;
  }
}
