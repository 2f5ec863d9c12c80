/*
 * Registers and updates prospect-person participants, choosing between two storage paths by the
 * PDC enabled flag, which is read again on each insert or modify. With the flag on, rows are
 * written through the PDC services and a participant data case is created; birth-and-death, gender
 * and contact-preference values are kept as dynamic evidence on that case and found again later by
 * matching stored values. With the flag off, the concern role, prospect person, name, alternate ID
 * and address rows go through the evidence controller directly. Both insert paths share the
 * validation helpers and the same search for an unused reference number. Home page edits of
 * estimated ages update rows directly after security and sensitivity checks, with no evidence.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.COMMUNICATIONMETHOD;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.GENDER;
import norvora.codetable.LANGUAGE;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.LOCATIONSTATUS;
import norvora.codetable.ORGOBJECTTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SENSITIVITY;
import norvora.core.events.INDIGENOUS;
import norvora.core.facade.struct.InformationalMsgDetailsList;
import norvora.core.facade.struct.ReadProspectPersonHomeDetails;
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
import norvora.core.fact.MaintainDeductionItemsFactory;
import norvora.core.fact.MaintainForeignResidencyFactory;
import norvora.core.fact.MaintainPersonAssistantFactory;
import norvora.core.fact.MaintainPhoneNumberFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.fact.ValidateConcernRoleRelationshipFactory;
import norvora.core.impl.NorvoraConst;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.EnvVars;
import norvora.core.impl.SecurityImplementationFactory;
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
import norvora.core.intf.MaintainDeductionItems;
import norvora.core.intf.MaintainForeignResidency;
import norvora.core.intf.MaintainPersonAssistant;
import norvora.core.intf.MaintainPhoneNumber;
import norvora.core.intf.ProspectPerson;
import norvora.core.intf.UniqueID;
import norvora.core.intf.ValidateConcernRoleRelationship;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.fact.ValidateProspectPersonDetailsFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManager;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.intf.ValidateProspectPersonDetails;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.sl.struct.ProspectPersonValidationDtls;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressHeaderDetails;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.AlternateIDAndType;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.ConcernDtls;
import norvora.core.struct.ConcernKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleID;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.LayoutKey;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.MaintainConcernRoleKey;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.MaintainProspectPersonNameKey;
import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.core.struct.ModifyProspectPersonNonPDCDtls;
import norvora.core.struct.NameDetails;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.PersonModifyDtls;
import norvora.core.struct.PhoneNumberDetails;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonHomeDetails;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadCitizenshipKey;
import norvora.core.struct.ReadConcernRoleCommExcKey;
import norvora.core.struct.ReadForeignResidencyKey;
import norvora.core.struct.RegistrationIDDetails;
import norvora.core.struct.SensitivityCode;
import norvora.core.struct.UniqueIDKeySet;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOMAINTAINCONCERNROLEPHONE;
import norvora.message.BPOMAINTAINPROSPECTPERSON;
import norvora.message.BPOPROSPECTPERSONREGISTRATION;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.fact.PDCPhoneNumberFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PDCProspectPersonDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.pdc.struct.ProspectPersonConcernRoleNonPDCDtls;
import norvora.pdc.struct.ProspectPersonHomePageDetails;
import norvora.pdc.struct.ProspectPersonPDCDetails;
import norvora.pdc.struct.ReadProspectPersonKey;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.MultipleRecordException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Configuration;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;
import norvora.verification.sl.infrastructure.struct.ParticipantIDAndEvidenceTypeKey;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * ProspectPerson related processes.
 */

public abstract class PDCProspectPerson extends norvora.pdc.base.PDCProspectPerson {
  
  /** The evidence type definition DAO. */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;
  
  /** The evidence type version definition DAO. */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;
  
  /** Prospect Person contact preference evidence populators. */
  @Inject
  private Set<PDCContactPreferencesEvidencePopulator> pdcContactPreferencesEvidencePopulators;
  
  /** Prospect Person gender evidence populators. */
  @Inject
  private Set<PDCGenderEvidencePopulator> pdcGenderEvidencePopulators;
  
  /** Prospect Person birth and death evidence populators. */
  @Inject
  private Set<PDCBirthAndDeathEvidencePopulator> pdcBirthAndDeathEvidencePopulators;
  
  /** Attribute name of person. */
  static final String kPersonAttrName = "person";
  
  /** Attribute name of participant. */
  static final String kParticipantAttrName = "participant";
  
  /** Attribute name of birth last name. */
  static final String kBirthLastNameAttrName = "birthLastName";
  
  /** Attribute name of mothers birth last name. */
  static final String kMothersBirthLastNameAttrName = "mothersBirthLastName";
  
  /** Attribute name of date of birth. */
  static final String kDateOfBirthAttrName = "dateOfBirth";
  
  /** Attribute name of date of death. */
  static final String kDateOfDeathAttrName = "dateOfDeath";
  
  /** Attribute name of gender. */
  static final String kGenderAttrName = "gender";
  
  /** Attribute name of preferred language. */
  static final String kPreferredLanguageAttrName = "preferredLanguage";
  
  /** Attribute name of preferred communication method. */
  static final String kPreferredCommunicationAttrName = "preferredCommunication";
  
  /** Attribute name of comments. */
  static final String kCommentsAttrName = "comments";
  
  /**
   * Constructs a new instance.
   *
   */
  public PDCProspectPerson() {
    // Fills the @Inject fields of this instance through the Guice injector. The evidence helpers
    // below use the two definition DAOs and the three populator sets, so those fields would stay
    // null without this call.
    GuiceWrapper.getInjector().injectMembers(this);
  }
  
  /**
   * Method to insert Prospect person details and other details like primary
   * address which are created at the time of creation of Prospect person like
   * ConcernRole, Concern, Primary Phone number (if exists).
   * 
   * @param details
   *          PDCProspectPersonDetails
   * 
   * @return RegistrationIdDetails
   * 
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  @Override
  public RegistrationIDDetails insert(PDCProspectPersonDetails details)
    throws AppException, InformationalException {
    // This initial struct is always replaced, because both branches return their own
    // RegistrationIDDetails carrying the new concern role ID and the primary alternate ID, whether
    // that ID was supplied or generated.
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
    // determine whether PDC is in use
    if (PDCUtilFactory.newInstance().getPDCEnabledFlag().enabled) {
      // The PDC path writes through the PDC services and sets up the participant data case that
      // later evidence inserts need; the other branch writes the rows through the evidence
      // controller instead.
      registrationIDDetails = createPDCProspectPerson(details);
    } else {
      registrationIDDetails = createProspectPerson(details);
    }
    return registrationIDDetails;
  }
  
  /**
   * Modifies the Prospect Person details, using PDC evidence when PDC is
   * enabled.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  @Override
  public void modify(PDCProspectPersonDetails details)
    throws AppException, InformationalException {
    // determine whether PDC is in use
    if (PDCUtilFactory.newInstance().getPDCEnabledFlag().enabled) {
      // The flag is read on every call, so a record created under one setting is modified with
      // whichever path is active now.
      modifyPDCProspectPerson(details);
    } else {
      modifyProspectPerson(details);
    }
  }
  
  /**
   * Modifies a participant Prospect Person.
   */
  private void
    modifyPDCProspectPerson(PDCProspectPersonDetails details)
      throws AppException, InformationalException {
   
    // Checks run before any write: sensitivity, duplicate status, field validation, relationship
    // dates and public office. After that come the prospect person row, the three PDC evidence
    // types, the name, the concern name and finally the concern role row. The security check comes
    // late, but it still runs before the concern role row is written.
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ProspectPersonValidationDtls prospectPersonValidationDtls = new ProspectPersonValidationDtls();
    
    // Sensitivity codes are compared as integers. For example, a requested sensitivity "3" against
    // a user level "2" gives 3 > 2 and raises the sensitivity error. Integer.parseInt throws
    // NumberFormatException if either code is not numeric.
    if (!details.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance()
        .readSensitivityCode();
      
      int sensitivity = Integer.parseInt(details.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);
      
      if (sensitivity > userSensitivity) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a",
            10);
      }
    }
    
    // A concern role that client merge reports as a duplicate cannot be modified; the error is
    // raised before any validation or write takes place.
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    concernRoleKey.concernRoleID = details.concernRoleID;
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);
    if (norvoraInd.statusInd == true) {
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSON.ERR_PROSPECT_PERSON_XRV_DUPLICATE_CLIENT_MODIFY),
          "a", 0);
    }
    
    // The details are copied into the validation struct so that the private
    // validateProspectPersonDetails of this class can check the registration date and the
    // estimated age range.
    prospectPersonValidationDtls.assign(details);
    validateProspectPersonDetails(prospectPersonValidationDtls);
    
    // start validations previous to modification
    ValidateConcernRoleRelationship validateConcernRoleRelationshipObj = ValidateConcernRoleRelationshipFactory.newInstance();
    // The relationship check runs on a freshly read copy that carries the proposed birth and death
    // dates as its start and end dates. This copy is never written; it only lets the dates be
    // checked against existing relationships before anything changes.
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls newConcernRoleDtls = concernRoleObj.read(concernRoleKey);
    newConcernRoleDtls.startDate = details.dateOfBirth;
    newConcernRoleDtls.endDate = details.dateOfDeath;
    validateConcernRoleRelationshipObj.validateConcernRoleDetails(newConcernRoleDtls);
    
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    ProspectPersonDtls prospectPersonDtls = new ProspectPersonDtls();
    prospectPersonKey.concernRoleID = details.concernRoleID;
    // The stored row supplies versionNo for the non-PDC update and primaryAlternateNameID, which
    // is used later to find the name to modify.
    prospectPersonDtls = prospectPersonObj.read(prospectPersonKey, true);
    
    validatePublicOfficeID(details);
    
    ModifyProspectPersonNonPDCDtls modifyProspectPersonNonPDCDtls = new ModifyProspectPersonNonPDCDtls();
    modifyProspectPersonNonPDCDtls.assign(details);
    // versionNo is taken from the row just read, not from details, so the update is checked
    // against the version currently stored.
    modifyProspectPersonNonPDCDtls.versionNo = prospectPersonDtls.versionNo;
    prospectPersonKey.concernRoleID = details.concernRoleID;
    // The birth-and-death and gender updates that follow modify existing evidence, or create it
    // when none of that type exists and values are given. Each modify matches active evidence
    // against the prospect person row as stored, by date of birth or gender. Each modify throws
    // ERR_PDC_EVIDENCE_NOT_FOUND when no active record of its type matches.
    prospectPersonObj.modifyNonPDCDetails(prospectPersonKey,
      modifyProspectPersonNonPDCDtls);
    
    // Modify Birth and Death evidence
    ParticipantIDAndEvidenceTypeKey birthAndDeathEvidenceTypeKey = new ParticipantIDAndEvidenceTypeKey();
    // If birth-and-death evidence already exists, it is modified. If none exists, evidence is
    // created only when at least one of date of birth, date of death, mother's birth surname or
    // birth name is given. For example, a record with no such evidence and only a date of death
    // gets new evidence; one with every field blank gets none.
    birthAndDeathEvidenceTypeKey.participantID = details.concernRoleID;
    birthAndDeathEvidenceTypeKey.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    if (PDCUtilFactory.newInstance()
      .checkParticipantEvidenceExists(birthAndDeathEvidenceTypeKey)) {
      modifyBirthAndDeathEvidence(details);
    } else if (!details.dateOfBirth.isZero() || !details.dateOfDeath.isZero()
      || !details.motherBirthSurname.isEmpty()
      || !details.personBirthName.isEmpty()) {
      createBirthAndDeathEvidence(details);
    }
    
    // Modify Gender evidence
    ParticipantIDAndEvidenceTypeKey genderEvidenceTypeKey = new ParticipantIDAndEvidenceTypeKey();
    genderEvidenceTypeKey.participantID = details.concernRoleID;
    genderEvidenceTypeKey.evidenceType = PDCConst.PDCGENDER;
    // Gender works the same way: existing evidence is modified, and new evidence is created only
    // when a gender code is supplied.
    if (PDCUtilFactory.newInstance()
      .checkParticipantEvidenceExists(genderEvidenceTypeKey)) {
      modifyGenderEvidence(details);
    } else if (!details.gender.isEmpty()) {
      createGenderEvidence(details);
    }
      
    // When both preferred method and language are empty, the contact-preference evidence is not
    // touched, so existing evidence keeps its values rather than being blanked.
    if (!details.prefCommMethod.isEmpty()
      || !details.preferredLanguage.isEmpty()) {
      // Create or modify contact preferences evidence.
      ParticipantIDAndEvidenceTypeKey participantIDAndEvidenceTypeKey = new ParticipantIDAndEvidenceTypeKey();
      participantIDAndEvidenceTypeKey.participantID = details.concernRoleID;
      participantIDAndEvidenceTypeKey.evidenceType = PDCConst.PDCCONTACTPREFERENCES;
      if (PDCUtilFactory.newInstance()
        .checkParticipantEvidenceExists(participantIDAndEvidenceTypeKey)) {
        // The match inside this modify reads the concern role row now, before the concern role
        // update further down, so it compares the evidence against the preferences stored before
        // this change.
        modifyContactPreferencesEvidence(details);
      } else {
        createContactPreferencesEvidence(details);
      }
    }
    
    norvora.pdc.intf.PDCAlternateName pdcParticipantAlternateName = PDCAlternateNameFactory
      .newInstance();
    ParticipantAlternateNameDetails nameDetails = new ParticipantAlternateNameDetails();
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    
    // The primary name is found through the ID held on the stored prospect person row; its stored
    // name type and status are copied below because details carries neither.
    alternateNameKey.alternateNameID = prospectPersonDtls.primaryAlternateNameID;
    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);
    
    nameDetails.alternateNameID = alternateNameKey.alternateNameID;
    nameDetails.title = details.title;
    nameDetails.firstForename = details.firstForename;
    nameDetails.otherForename = details.otherForename;
    nameDetails.surname = details.surname;
    nameDetails.nameSuffix = details.nameSuffix;
    nameDetails.nameType = alternateNameDtls.nameType;
    nameDetails.nameStatus = alternateNameDtls.nameStatus;
    nameDetails.initials = details.initials;
    nameDetails.concernRoleID = details.concernRoleID;
    
    // The name is modified through the PDC alternate-name service, which receives the new
    // forename, surname, title, suffix and initials.
    pdcParticipantAlternateName.modify(nameDetails);
    
    concernRoleKey.concernRoleID = details.concernRoleID;
    
    // The concern role is read again here, after the evidence updates above, so its version and
    // fields reflect any changes those calls made.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey, true);
    
    Concern concernObj = ConcernFactory.newInstance();
    ConcernKey concernKey = new ConcernKey();
    
    concernKey.concernID = concernRoleDtls.concernID;
    ConcernDtls concernDtls = concernObj.read(concernKey);
    
    // The alternate name is read again after the modify so the concern takes the full name as
    // stored after the change, not the value read before it.
    alternateNameDtls = alternateNameObj.read(alternateNameKey);
    
    concernDtls.name = alternateNameDtls.fullName;
    concernObj.modify(concernKey, concernDtls);
    
    // The status is saved before it is overwritten so that a reopening can be detected after the
    // update.
    String oldStatusCode = concernRoleDtls.statusCode;
      
    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.prefPublicOfficeID = details.prefPublicOfficeID;
    
    concernRoleDtls.startDate = details.dateOfBirth;
    
    // Check for active deductions
    if (!details.dateOfDeath.isZero()) {
      
      // Setting a date of death first checks for third-party deductions still active for this
      // participant; that check can stop the modify before the row changes.
      MaintainDeductionItems maintainDeductionItemsObj = MaintainDeductionItemsFactory.newInstance();
      ConcernRoleID concernRoleID = new ConcernRoleID();
      
      concernRoleID.concernRoleID = details.concernRoleID;
      maintainDeductionItemsObj.checkThirdPartyActiveDeductions(concernRoleID);
    }
    
    // The role is closed only when the date of death is present and verified. Otherwise the status
    // goes back to the default code and the end date is cleared, so an unverified or removed date
    // of death reopens a closed role.
    if (!details.dateOfDeath.isZero() && details.dateOfDeathVerInd) {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      concernRoleDtls.endDate = details.dateOfDeath;
    } else {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      concernRoleDtls.endDate = Date.kZeroDate;
    }
    
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    
    // check data based security is satisfied
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    
    // Participant-level data security is checked for maintain access before the concern role row
    // is written. A failed result maps to the read-only error first, then the restricted error,
    // and otherwise the general access error.
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);
    
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
    
    // Sensitivity is copied onto the row only after the security check has passed.
    concernRoleDtls.sensitivity = details.sensitivity;
    
    concernRoleDtls.prefCommFromDate = details.prefCommFromDate;
    concernRoleDtls.prefCommToDate = details.prefCommToDate;
    
    ModifyConcernRoleNonPDCDtls modifyConcernRoleNonPDCDtls = new ModifyConcernRoleNonPDCDtls();
    // The struct is filled from the stored row first and from details second, so the later assign
    // decides any field both carry. versionNo is then set back to the stored row's value.
    modifyConcernRoleNonPDCDtls.assign((Struct) concernRoleDtls);
    modifyConcernRoleNonPDCDtls.assign(details);
    modifyConcernRoleNonPDCDtls.versionNo = concernRoleDtls.versionNo;
    
    concernRoleObj.modifyNonPDCDetails(concernRoleKey,
      modifyConcernRoleNonPDCDtls);
    
    // Only a change out of CLOSED produces a message. For example, clearing a verified date of
    // death moves CLOSED to the default status, and a warning naming the role type and both
    // statuses is added; closing a role adds nothing.
    if (oldStatusCode.equals(CONCERNROLESTATUS.CLOSED)
      && !oldStatusCode.equals(concernRoleDtls.statusCode)) {
      
      String concernRoleTypeDesc = CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
        concernRoleDtls.concernRoleType, TransactionInfo.getProgramLocale());
      
      String oldStatusCodeDesc = CodeTable.getOneItem(CONCERNROLESTATUS.TABLENAME,
        oldStatusCode, TransactionInfo.getProgramLocale());
      
      String newStatusCodeDesc = CodeTable.getOneItem(CONCERNROLESTATUS.TABLENAME,
        concernRoleDtls.statusCode, TransactionInfo.getProgramLocale());
      
      // The three code-table descriptions are read in the program locale and passed as message
      // arguments in order: role type, old status, new status.
      AppException statusChangeInfo = new AppException(
        GENERALCONCERN.INF_CONCERNROLE_STATUS_CHANGED);
      
      statusChangeInfo.arg(concernRoleTypeDesc);
      statusChangeInfo.arg(oldStatusCodeDesc);
      statusChangeInfo.arg(newStatusCodeDesc);
      
      // The status change is reported as a warning through the informational manager, so the
      // modify itself is not stopped.
      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(statusChangeInfo.arg(true), "",
          InformationalElement.InformationalType.kWarning, "a",
          6);
      
    }
  }
  
  /**
   * Modifies the non-PDC details of the prospect person and its concern role
   * after checking data based security and sensitivity.
   * 
   * @param details
   *          ProspectPersonConcernRoleNonPDCDtls
   * 
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  @Override
  public void modifyNonPDCDetails(ProspectPersonConcernRoleNonPDCDtls details)
    throws AppException, InformationalException {
    
    // check data based security is satisfied
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    // Security is checked first, so a user without maintain rights gets an error before either row
    // is touched.
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);
    
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
    
    // The sensitivity check runs only when a concern role part is supplied and its code is not the
    // default, and it uses the same integer comparison as the modify paths.
    if (details.concernRoleDtls != null
      && !details.concernRoleDtls.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance()
        .readSensitivityCode();
      int sensitivity = Integer.parseInt(details.concernRoleDtls.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);
      if (sensitivity > userSensitivity) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a",
            8);
      }
    }
    
    // Each part is optional: a null prospect person or concern role struct skips that row, so
    // callers can update just one of the two.
    if (details.prospectPersonDtls != null) {
      ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
      ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
      prospectPersonKey.concernRoleID = details.concernRoleID;
      prospectPersonObj.modifyNonPDCDetails(prospectPersonKey,
        details.prospectPersonDtls);
    }
    
    if (details.concernRoleDtls != null) {
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      concernRoleObj.modifyNonPDCDetails(concernRoleKey,
        details.concernRoleDtls);
    }
  }
  
  /**
   * Modifies a participant Prospect Person.
   */
  
  private void
    modifyProspectPerson(PDCProspectPersonDetails details)
      throws AppException, InformationalException {
    // On the non-PDC path, the prospect person and concern role rows are changed through the
    // evidence controller, and the name goes through the person assistant. The checks at the start
    // follow the same order as on the PDC path.
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    ValidateProspectPersonDetails validateProspectPersonDetailsObj = ValidateProspectPersonDetailsFactory
      .newInstance();
    ProspectPersonValidationDtls prospectPersonValidationDtls = new ProspectPersonValidationDtls();
    MaintainPersonAssistant maintainPersonAssistantObj = MaintainPersonAssistantFactory
      .newInstance();
    
    // Sensitivity codes are parsed and compared as integers; a requested level above the user's
    // level raises the sensitivity error.
    if (!details.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance()
        .readSensitivityCode();
      
      int sensitivity = Integer.parseInt(details.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);
      
      if (sensitivity > userSensitivity) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a",
            10);
      }
    }
    
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    concernRoleKey.concernRoleID = details.concernRoleID;
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);
    if (norvoraInd.statusInd == true) {
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINPROSPECTPERSON.ERR_PROSPECT_PERSON_XRV_DUPLICATE_CLIENT_MODIFY),
          "a", 0);
    }
    
    // Unlike the PDC path, validation here goes through the ValidateProspectPersonDetails service
    // rather than the private helper of this class.
    prospectPersonValidationDtls.assign(details);
    validateProspectPersonDetailsObj.validateProspectPersonDetails(prospectPersonValidationDtls);
    
    // start validations previous to modification
    ValidateConcernRoleRelationship validateConcernRoleRelationshipObj = ValidateConcernRoleRelationshipFactory.newInstance();
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls newConcernRoleDtls = concernRoleObj.read(concernRoleKey);
    newConcernRoleDtls.startDate = details.dateOfBirth;
    newConcernRoleDtls.endDate = details.dateOfDeath;
    // The re-read concern role, carrying the proposed birth and death dates, is used only for this
    // relationship check and is not saved.
    validateConcernRoleRelationshipObj.validateConcernRoleDetails(newConcernRoleDtls);
    
    validatePublicOfficeID(details);
    
    prospectPersonKey.concernRoleID = details.concernRoleID;
    ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
      prospectPersonKey, true);
    // details is copied over the stored row, so fields it shares with the row replace the stored
    // values, while fields it lacks keep theirs.
    prospectPersonDtls.assign(details);
    
    eiEvidenceKey = new EIEvidenceKey();
    // The prospect person evidence is keyed by the concern role ID under the PROSPECTPERSON type,
    // and the received date is set to today.
    eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    // The parent evidence ID is left at 0, so the modify is made with no parent evidence.
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
    
    alternateNameKey.alternateNameID = prospectPersonDtls.primaryAlternateNameID;
    
    PersonModifyDtls personModifyDtls = new PersonModifyDtls();
    personModifyDtls.assign(details);
    MaintainConcernRoleKey maintainConcernRoleKey = new MaintainConcernRoleKey();
    maintainConcernRoleKey.concernRoleID = details.concernRoleID;
    // The name is changed through the person assistant, using the primary alternate name ID taken
    // from the stored row.
    maintainPersonAssistantObj.modifyPersonName(maintainConcernRoleKey,
      alternateNameKey, personModifyDtls);
    
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey, true);
    
    ConcernKey concernKey = new ConcernKey();
    Concern concernObj = ConcernFactory.newInstance();
    ConcernDtls concernDtls = new ConcernDtls();
    concernKey.concernID = concernRoleDtls.concernID;
    concernRoleDtls.concernRoleID = details.concernRoleID;
    concernDtls = concernObj.read(concernKey);
    concernDtls.name = concernRoleDtls.concernRoleName;
    concernObj.modify(concernKey, concernDtls);
    
    String oldStatusCode = concernRoleDtls.statusCode;
    
    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.prefPublicOfficeID = details.prefPublicOfficeID;
    
    concernRoleDtls.startDate = details.dateOfBirth;
    
    // Check for active deductions
    if (!details.dateOfDeath.isZero()) {
      
      MaintainDeductionItems maintainDeductionItemsObj = MaintainDeductionItemsFactory.newInstance();
      ConcernRoleID concernRoleID = new ConcernRoleID();
      
      concernRoleID.concernRoleID = details.concernRoleID;
      maintainDeductionItemsObj.checkThirdPartyActiveDeductions(concernRoleID);
    }
    
    // The role is closed only for a verified date of death; otherwise it goes back to the default
    // status and its end date is cleared.
    if (!details.dateOfDeath.isZero() && details.dateOfDeathVerInd) {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      concernRoleDtls.endDate = details.dateOfDeath;
    } else {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      concernRoleDtls.endDate = Date.kZeroDate;
    }
    
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    
    // check data based security is satisfied
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    
    // Data security is checked before the concern role evidence is written, with the same
    // three-way mapping of errors as the PDC path.
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);
    
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
    
    concernRoleDtls.sensitivity = details.sensitivity;
    
    concernRoleDtls.prefCommFromDate = details.prefCommFromDate;
    concernRoleDtls.prefCommToDate = details.prefCommToDate;
    
    // The concern role row is written as CONCERNROLE evidence keyed by its own ID, with today as
    // the received date and no parent.
    eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
    
    // A warning is added only when the old status was CLOSED and the new one differs.
    if (oldStatusCode.equals(CONCERNROLESTATUS.CLOSED)
      && !oldStatusCode.equals(concernRoleDtls.statusCode)) {
      
      String concernRoleTypeDesc = CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
        concernRoleDtls.concernRoleType, TransactionInfo.getProgramLocale());
      
      String oldStatusCodeDesc = CodeTable.getOneItem(CONCERNROLESTATUS.TABLENAME,
        oldStatusCode, TransactionInfo.getProgramLocale());
      
      String newStatusCodeDesc = CodeTable.getOneItem(CONCERNROLESTATUS.TABLENAME,
        concernRoleDtls.statusCode, TransactionInfo.getProgramLocale());
      
      AppException statusChangeInfo = new AppException(
        GENERALCONCERN.INF_CONCERNROLE_STATUS_CHANGED);
      
      statusChangeInfo.arg(concernRoleTypeDesc);
      statusChangeInfo.arg(oldStatusCodeDesc);
      statusChangeInfo.arg(newStatusCodeDesc);
      
      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(statusChangeInfo.arg(true), "",
          InformationalElement.InformationalType.kWarning, "a",
          6);
    }
  }
  
  /**
   * Creates Prospect Person details when PDC is not enabled.
   */
  @Deprecated
  private RegistrationIDDetails createProspectPerson(
    PDCProspectPersonDetails details) throws AppException,
    InformationalException {
    
    // The incoming details are copied into the struct that the insert routine takes.
    ProspectPersonPDCDetails prospectPersonPDCDetails = new ProspectPersonPDCDetails();
    prospectPersonPDCDetails.assign(details);
    
    return insertProspectPerson(prospectPersonPDCDetails);
  }
  
  /**
   * Inserts the Prospect Person and its related records through the evidence
   * controller, generating a reference number when no primary alternate ID is
   * given.
   */
  private RegistrationIDDetails insertProspectPerson(
    ProspectPersonPDCDetails details) throws AppException,
    InformationalException {
    
    // Every record is created through the evidence controller, except the concern, address, phone
    // and owner rows, which are written directly. The order matters: the concern role must exist
    // before the name, the prospect person and the ID and address links refer to it.
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
    // Evidence injections
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    
    // Non Pdc variables
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    Date currentDate = Date.getCurrentDate();
    Concern concernObj = ConcernFactory.newInstance();
    
    ConcernKey concernKey = new ConcernKey();
    long concernID = 0L;
    ConcernDtls concernDtls = new ConcernDtls();
    ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
    
    long lConcernRoleID = 0L;
    long primaryAddressID = 0L;
    long mailingAddressID = 0L;
    String alternatePersonRefNo = "";
    
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();
    long concernRoleInternalID = 0L;
    
    MaintainCommExceptionKey maintainCommExceptionKey = new MaintainCommExceptionKey();
    CommExceptionDetails commExceptionDetails = new CommExceptionDetails();
    
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    ProspectPersonDtls prospectPersonDtls = new ProspectPersonDtls();
    
    ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();
    long concernRoleAddressID = 0L;
    long concernRoleMailingAddressID = 0L;
    
    Address addressObj = AddressFactory.newInstance();
    AddressDtls addressDtls = new AddressDtls();
    AddressDtls mailingAddressDtls = new AddressDtls();
    addressDtls.modifiableInd = true;
    mailingAddressDtls.modifiableInd = true;
    
    MaintainCitizenshipKey maintainCitizenshipKey = new MaintainCitizenshipKey();
    CitizenshipDetails citizenshipDetails = new CitizenshipDetails();
    
    ConcernRolePhoneNumber concernRolePhoneNumberObj = ConcernRolePhoneNumberFactory.newInstance();
    ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls = new ConcernRolePhoneNumberDtls();
    long concernRolePhoneNumberID = 0L;
    long phoneNumberID = 0L;
    
    MaintainForeignResidencyKey maintainForeignResidencyKey = new MaintainForeignResidencyKey();
    ForeignResidencyDetails foreignResidencyDetails = new ForeignResidencyDetails();
    
    MaintainProspectPersonNameKey maintainProspectPersonNameKey = new MaintainProspectPersonNameKey();
    NameDetails nameDetails = new NameDetails();
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    long primaryAlternateNameID = 0L;
    
    MaintainAdminConcernRole maintainAdminConcernRoleObj = MaintainAdminConcernRoleFactory.newInstance();
    MaintainAdminConcernRoleKey maintainAdminConcernRoleKey = new MaintainAdminConcernRoleKey();
    
    ValidateProspectPersonDetails validateProspectPersonDetailsObj = ValidateProspectPersonDetailsFactory
      .newInstance();
    
    OtherAddressData addressDataStr = new OtherAddressData();
    AddressData addressDataObj = AddressDataFactory.newInstance();
    EmptyIndStruct emptyIndStruct = new EmptyIndStruct();
    
    // A caller-supplied concern ID reuses an existing concern. Zero means a new ID is drawn here
    // and the concern itself is inserted further down.
    if (details.concernID == 0) {
      concernID = uniqueIDObj.getNextID();
    } else {
      concernID = details.concernID;
    }
    
    ProspectPersonValidationDtls prospectPersonValidationDtls = new ProspectPersonValidationDtls();
    prospectPersonValidationDtls.assign(details);
    // Validation runs before any unique ID is drawn for the role, so bad dates or ages fail
    // without using one up.
    validateProspectPersonDetailsObj.validateProspectPersonDetails(prospectPersonValidationDtls);
    
    // The role ID and the name ID are both drawn in advance, because the concern role, name,
    // prospect person and link rows all refer to them.
    lConcernRoleID = uniqueIDObj.getNextID();
    primaryAlternateNameID = uniqueIDObj.getNextID();
    
    /**
     * Validate Phone Numbers
     */
    PDCProspectPersonDetails pdcProspectPersonDetails = new PDCProspectPersonDetails();
    pdcProspectPersonDetails.assign(details);
    // The phone and public office rules use PDCProspectPersonDetails, so the fields are copied
    // into one first.
    validatePhoneNumberDetails(pdcProspectPersonDetails);
    validatePublicOfficeID(pdcProspectPersonDetails);
    
    boolean isAlternateReferenceNo = false;
    boolean altIDExist = true;
    
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    AlternateIDTypeCodeKey alternateIDTypeCodeKey = new AlternateIDTypeCodeKey();
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateReadKey concernRoleAlternateReadKey = new ConcernRoleAlternateReadKey();
    boolean recordNotFound = false;
    
    ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
    
    // An optional type code from the caller is used for the lookups and for the stored alternate
    // ID; when it is blank, a default type is chosen in each branch.
    alternateIDTypeCodeKey.typeCode = details.primaryAlternateIDTypeCodeOpt;
    
    // A supplied ID is checked for clashes; when none is supplied, the loop below generates one.
    if (details.primaryAlternateID.length() != 0) {
      alternatePersonRefNo = details.primaryAlternateID;
      
      // A supplied ID with no type defaults to PROSPECT_PERSON_REFERENCE_NUMBER, while a generated
      // one defaults to REFERENCE_NUMBER.
      if (alternateIDTypeCodeKey.typeCode.isEmpty())
        alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER;
      
      alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
      alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
      
      // The clash check runs only when the validation manager has this error enabled; when it is
      // disabled, the ID is treated as not found and only the primary alternate ID check remains.
      if (validationManagerObj.enabled(
        BPOPROSPECTPERSONREGISTRATION.ERR_PROSPECT_PERSON_SSN_ALREADY_EXISTS,
        "a", 1)) {
        try {
          // A single normal-status match with the same ID raises the already-exists error with the
          // ID as its argument. Several matches raise the same error directly, and no match moves
          // on to the primary-ID check.
          concernRoleAlternateIDDtls = concernRoleAlternateIDObj
            .readByAltIDTypeCode(alternateIDTypeCodeKey);
          if (details.primaryAlternateID.length() > 0
            && details.primaryAlternateID.equals(concernRoleAlternateIDDtls.alternateID)) {
            AppException ae = new AppException(
              BPOPROSPECTPERSONREGISTRATION.ERR_PROSPECT_PERSON_SSN_ALREADY_EXISTS);
            ae.arg(details.primaryAlternateID);
            ValidationManagerFactory.getManager().throwWithLookup(ae, "a",
              1);
          }
        } catch (MultipleRecordException e) {
          AppException ae = new AppException(
            BPOPROSPECTPERSONREGISTRATION.ERR_PROSPECT_PERSON_SSN_ALREADY_EXISTS);
          ae.arg(details.primaryAlternateID);
          throw ae;
        } catch (RecordNotFoundException e) {
          recordNotFound = true;
        }
      } else {
        recordNotFound = true;
      }
      // Even with no alternate ID row, the number may already be some concern role's primary
      // alternate ID, so that table is checked too.
      if (recordNotFound) {
        // checking to see that no client has this id as primary alt id
        concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
        concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      
        if (validationManagerObj.enabled(
          BPOPROSPECTPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
          "a", 0)) {
          
          try {
            concernRoleDtls = concernRoleObj
              .readByAlternateID(concernRoleAlternateReadKey);
            // A concern role found by this primary alternate ID raises the
            // already-exists-as-primary error; if none is found, the ID can be used.
            if (concernRoleAlternateReadKey.primaryAlternateID.equals(concernRoleDtls.primaryAlternateID)) {
              ValidationManagerFactory
                .getManager()
                .throwWithLookup(
                  new AppException(
                    BPOPROSPECTPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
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
      
      // Each pass draws the next number from the key set named "PRPERSON" and keeps it only if
      // neither table holds it. A hit, several hits, or a row read back with a different ID leads
      // to another pass, because altIDExist stays true. For example, if number 1000 is held, 1001
      // is tried next. The loop ends only when both lookups find nothing, or when the primary
      // check is disabled.
      while (altIDExist) {
        
        UniqueIDKeySet uniqueIDKeySet = new UniqueIDKeySet();
        uniqueIDKeySet.keySetName = "PRPERSON";
        
        alternatePersonRefNo = String.valueOf(uniqueIDObj.getNextIDFromKeySet(uniqueIDKeySet));
        
        isAlternateReferenceNo = true;
        
        // Based on alternate id type code
        if (alternateIDTypeCodeKey.typeCode.isEmpty())
          alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.REFERENCE_NUMBER;
        
        alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
        alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
        
        recordNotFound = false;
        try {
          concernRoleAlternateIDDtls = concernRoleAlternateIDObj
            .readByAltIDTypeCode(alternateIDTypeCodeKey);
          if (alternatePersonRefNo.equals(concernRoleAlternateIDDtls.alternateID)) {
            continue;
          }
        } catch (MultipleRecordException e) {
          // continue and get next unique id
          continue;
        } catch (RecordNotFoundException e) {
          recordNotFound = true;
        }
        if (recordNotFound) {
          // checking to see that no client has this id as primary alt id
        
          if (validationManagerObj.enabled(
            BPOPROSPECTPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
            "a", 0)) {
            concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
            concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
            try {
              concernRoleDtls = concernRoleObj
                .readByAlternateID(concernRoleAlternateReadKey);
              // The number is already someone's primary alternate ID, so the loop goes round again
              // for a fresh one.
              continue;
            } catch (RecordNotFoundException e) {
              altIDExist = false;
            }
          } else {
            altIDExist = false;
          }
        }
      }
    }
    
    if (details.concernID == 0) {
      // ---------------------------------------------->
      // Create Concern
      // ---------------------------------------------->
      concernDtls.concernID = concernID;
      concernDtls.creationDate = TransactionInfo.getSystemDate();
      concernDtls.name = "";
      concernDtls.comments = "";
      // A new concern is inserted with an empty name; it is given the person's full name near the
      // end, once the name record exists.
      concernObj.insert(concernDtls);
      
    }
    
    // ---------------------------------------------->
    // Create Address
    // ---------------------------------------------->
    
    addressDataStr.addressData = details.addressData;
    // Empty address data falls back to the locale's address data. Data that parses as empty is
    // replaced by the default data for its own layout type, which is read from the data's header.
    if (addressDataStr.addressData.length() == 0) {
      addressDataStr = addressDataObj.getAddressDataForLocale();
    } else {
      LayoutKey layoutKey = new LayoutKey();
      
      emptyIndStruct = addressObj.isEmpty(addressDataStr);
      
      if (emptyIndStruct.emptyInd) {
        AddressHeaderDetails addressHeaderDetails = new AddressHeaderDetails();
        
        addressHeaderDetails = addressDataObj.parseDataToHeader(addressDataStr);
        layoutKey.addressLayoutType = addressHeaderDetails.addressLayoutType;
        
        addressDataStr = addressDataObj.getDefaultAddressDataForLayout(layoutKey);
      }
    }
    addressDtls.addressData = addressDataStr.addressData;
    // The primary address row is always inserted, even without usable input, because the concern
    // role needs a primaryAddressID.
    addressObj.insert(addressDtls);
    primaryAddressID = addressDtls.addressID;
    
    // With addressIndicator set, the mailing address copies the primary address data, but only
    // when that data was not found empty. Otherwise a separate mailing address is inserted only if
    // it is not empty. mailingAddressID stays 0 when neither applies, and that 0 later skips the
    // mailing link.
    if (details.addressIndicator) {
      if (!emptyIndStruct.emptyInd) {
        mailingAddressDtls.addressData = details.addressData;
        addressObj.insert(mailingAddressDtls);
        mailingAddressID = mailingAddressDtls.addressID;
      }
    } else {
      OtherAddressData otherAddressData = new OtherAddressData();
      
      otherAddressData.addressData = details.mailingAddressData;
      EmptyIndStruct emptyIndStructMailing = addressObj.isEmpty(otherAddressData);
      if (!emptyIndStructMailing.emptyInd) {
        mailingAddressDtls.addressData = details.mailingAddressData;
        addressObj.insert(mailingAddressDtls);
        mailingAddressID = mailingAddressDtls.addressID;
      }
    }
    
    // ------------------------------------------------->
    // Create Phone number
    // ------------------------------------------------->
    if ((details.phoneType.length() > 0) && (details.phoneNumber.length() > 0)) {
      // A phone row is created only when both phone type and number are given; its generated ID
      // becomes the role's primary phone number.
      MaintainPhoneNumber maintainPhoneNumberObj = MaintainPhoneNumberFactory.newInstance();
      PhoneNumberDetails phoneNumberDetails = new PhoneNumberDetails();
      
      phoneNumberDetails.phoneExtension = details.phoneExtension;
      phoneNumberDetails.phoneCountryCode = details.phoneCountryCode;
      phoneNumberDetails.phoneAreaCode = details.phoneAreaCode;
      phoneNumberDetails.phoneNumber = details.phoneNumber;
      phoneNumberDetails.comments = "";
      
      maintainPhoneNumberObj.createPhoneNumber(phoneNumberDetails);
      
      phoneNumberID = phoneNumberDetails.phoneNumberID;
    }
    
    // ------------------------------------------------->
    // Insert ConcernRole
    // ------------------------------------------------->
    concernRoleDtls.concernRoleID = lConcernRoleID;
    concernRoleDtls.concernID = concernID;
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PROSPECTPERSON;
    concernRoleDtls.creationDate = TransactionInfo.getSystemDate();
    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.startDate = details.dateOfBirth;
    concernRoleDtls.endDate = details.dateOfDeath;
    // The role starts CLOSED only when a date of death is given and verified; otherwise it starts
    // CURRENT, and the end date still carries whatever date of death was given.
    if (details.dateOfDeathVerInd && !details.dateOfDeath.isZero())
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
    else
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CURRENT;
    // The role name starts empty; createNameDetails fills it from the full name after the name
    // record is inserted.
    concernRoleDtls.concernRoleName = "";
    concernRoleDtls.primaryAddressID = primaryAddressID;
    
    concernRoleDtls.primaryAlternateID = alternatePersonRefNo;
    
    if ((details.phoneType.length() > 0) && (details.phoneNumber.length() > 0))
      concernRoleDtls.primaryPhoneNumberID = phoneNumberID;
    else
      concernRoleDtls.primaryPhoneNumberID = 0L;
    concernRoleDtls.primaryEmailAddressID = 0;
    concernRoleDtls.regUserName = TransactionInfo.getProgramUser();
    concernRoleDtls.comments = "";
    concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    concernRoleDtls.sensitivity = SENSITIVITY.DEFAULTCODE;
    // A preferred communication method is treated as taking effect from the registration date;
    // with no method, the from-date is left unset.
    if (details.prefCommMethod.length() > 0) {
      concernRoleDtls.prefCommFromDate = details.registrationDate;
    }
    
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = concernRoleDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLE;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleDtls;
    // The concern role must exist before the name insert below, because createNameDetails reads
    // and rewrites this row.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    
    // ------------------------------------------------->
    // Insert Name Details
    // ------------------------------------------------->
    maintainProspectPersonNameKey.concernRoleID = lConcernRoleID;
    
    nameDetails.alternateNameID = primaryAlternateNameID;
    nameDetails.concernRoleID = lConcernRoleID;
    nameDetails.title = details.title;
    nameDetails.firstForename = details.firstForename;
    nameDetails.otherForename = details.otherForename;
    nameDetails.surname = details.surname;
    nameDetails.nameSuffix = details.nameSuffix;
    nameDetails.nameType = ALTERNATENAMETYPE.REGISTERED;
    nameDetails.initials = details.initials;
    // With no initials given, initials are built from the first letter of each non-empty forename
    // and surname. For example, "Ann", "" and "Lee" give a count of 2 and "AL". The count only
    // sizes the buffer.
    if (0 == details.initials.length()) {
      int initialsLength = 0;
      
      if (0 < details.firstForename.length()) {
        initialsLength++;
      }
      
      if (0 < details.otherForename.length()) {
        initialsLength++;
      }
      
      if (0 < details.surname.length()) {
        initialsLength++;
      }
      
      StringBuffer temp = new StringBuffer(initialsLength);
      
      if (0 < details.firstForename.length()) {
        temp.append(nameDetails.firstForename.charAt(0));
      }
      if (0 < details.otherForename.length()) {
        temp.append(nameDetails.otherForename.charAt(0));
      }
      if (0 < nameDetails.surname.length()) {
        temp.append(nameDetails.surname.charAt(0));
      }
      nameDetails.initials = temp.toString();
    } else {
      nameDetails.initials = details.initials;
    }
    nameDetails.comments = "";
    
    // Inserts the name as evidence and then copies its full name into the concern role's name.
    createNameDetails(nameDetails);
    
    // ------------------------------------------------->
    // Insert Prospect Person
    // ------------------------------------------------->
    prospectPersonDtls.assign(details);
    // The IDs drawn earlier are set after assign, so any same-named fields copied from details are
    // overwritten.
    prospectPersonDtls.primaryAlternateNameID = primaryAlternateNameID;
    prospectPersonDtls.concernRoleID = lConcernRoleID;
    prospectPersonDtls.primaryAlternateID = alternatePersonRefNo;
    prospectPersonDtls.motherBirthSurname = details.motherBirthSurname;
    prospectPersonDtls.race = details.race;
    prospectPersonDtls.indigenousGroupCode = details.indigenousGroupCode;
    prospectPersonDtls.indigenousPersonInd = details.indigenousPersonInd;
    prospectPersonDtls.comments = "";
    
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = prospectPersonDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.PROSPECTPERSON;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.participantID = prospectPersonDtls.concernRoleID;
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.evidenceObject = prospectPersonDtls;
    // Raising Indigenous event
    String raiseEventInd = Configuration
      .getProperty(EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);
    // The indigenous event is raised only when the person is marked indigenous and the
    // configuration property equals YES, ignoring case. It is raised before the prospect person
    // evidence is inserted.
    if (details.indigenousPersonInd && raiseEventInd.equalsIgnoreCase(NorvoraConst.kYES)) {
      Event event = new Event();
      event.eventKey = INDIGENOUS.INSERT_INDIGENOUS;
      EventService.raiseEvent(event);
    }
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    
    // ------------------------------------------------->
    // Insert Primary Address
    // ------------------------------------------------->
    
    concernRoleInternalID = uniqueIDObj.getNextID();
    concernRoleAddressID = uniqueIDObj.getNextID();
    
    if ((details.phoneType.length() > 0) && (details.phoneNumber.length() > 0)) {
      concernRolePhoneNumberID = uniqueIDObj.getNextID();
    }
    // Foreign residency and citizenship are written only if at least one of their fields is
    // filled. Their ID fields are never set here, so the helpers take their create branch.
    maintainForeignResidencyKey.concernRoleID = lConcernRoleID;
    foreignResidencyDetails.countryCode = details.foreignResidencyCountryCode;
    foreignResidencyDetails.reasonCode = details.foreignResidencyReasonCode;
    foreignResidencyDetails.startDate = details.foreignResidencyFromDate;
    foreignResidencyDetails.endDate = details.foreignResidencyToDate;
    manipulateForeignResidency(maintainForeignResidencyKey,
      foreignResidencyDetails);
    
    maintainCitizenshipKey.concernRoleID = lConcernRoleID;
    citizenshipDetails.countryCode = details.citizenshipCountryCode;
    citizenshipDetails.reasonCode = details.citizenshipReasonCode;
    citizenshipDetails.fromDate = details.citizenshipFromDate;
    citizenshipDetails.toDate = details.citizenshipToDate;
    manipulateCitizenship(maintainCitizenshipKey, citizenshipDetails);
    
    // The primary alternate ID, whether supplied or generated, is stored as an evidence row. It is
    // valid from the registration date, has no end date, and uses the type chosen earlier.
    concernRoleAlternateIDDtls.concernRoleAlternateID = concernRoleInternalID;
    concernRoleAlternateIDDtls.concernRoleID = lConcernRoleID;
    concernRoleAlternateIDDtls.alternateID = alternatePersonRefNo;
    concernRoleAlternateIDDtls.typeCode = alternateIDTypeCodeKey.typeCode;
    concernRoleAlternateIDDtls.startDate = details.registrationDate;
    concernRoleAlternateIDDtls.endDate = Date.kZeroDate;
    concernRoleAlternateIDDtls.statusCode = RECORDSTATUS.NORMAL;
    concernRoleAlternateIDDtls.comments = "";
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = concernRoleAlternateIDDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleAlternateIDDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleAlternateIDDtls;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    
    // insert alternate id's of prospect person
    for (AlternateIDAndType altIDType : details.prospectAltIDTypeList.dtls) {
      
      // Each extra alternate ID from the caller's list is inserted through the PDC alternate ID
      // service, starting at the registration date, even on this non-PDC path.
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
    
    // A communication exception is created only if one of its fields is filled.
    maintainCommExceptionKey.concernRoleID = lConcernRoleID;
    commExceptionDetails.typeCode = details.commExceptionMethodCode;
    commExceptionDetails.reasonCode = details.commExceptionReasonCode;
    commExceptionDetails.fromDate = details.commExceptionFromDate;
    commExceptionDetails.toDate = details.commExceptionToDate;
    manipulateCommunicationException(maintainCommExceptionKey,
      commExceptionDetails);
    
    // The primary address is linked with the caller's address type, starting at the registration
    // date and with no end date.
    concernRoleAddressDtls.typeCode = details.addressType;
    concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressID;
    concernRoleAddressDtls.concernRoleID = lConcernRoleID;
    concernRoleAddressDtls.addressID = primaryAddressID;
    concernRoleAddressDtls.startDate = details.registrationDate;
    concernRoleAddressDtls.endDate = Date.kZeroDate;
    concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = concernRoleAddressDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLEADDRESS;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleAddressDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    
    // ------------------------------------------------->
    // Insert Mailing Address
    // ------------------------------------------------->
    if (mailingAddressID != 0) {
      // The same struct is reused for the mailing link, so every field is set again and the type
      // is forced to MAILING.
      concernRoleMailingAddressID = uniqueIDObj.getNextID();
      
      concernRoleAddressDtls.concernRoleAddressID = concernRoleMailingAddressID;
      concernRoleAddressDtls.concernRoleID = lConcernRoleID;
      concernRoleAddressDtls.addressID = mailingAddressID;
      concernRoleAddressDtls.startDate = details.registrationDate;
      concernRoleAddressDtls.endDate = Date.kZeroDate;
      concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;
      concernRoleAddressDtls.typeCode = CONCERNROLEADDRESSTYPE.MAILING;
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      evidenceDescriptorInsertDtls.participantID = concernRoleAddressDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLEADDRESS;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID = concernRoleAddressDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    }
    
    // ------------------------------------------------->
    // Insert Primary Phone Number
    // ------------------------------------------------->
    if ((details.phoneType.length() > 0) && (details.phoneNumber.length() > 0)) {
      // The phone link uses the ID drawn earlier and the caller's phone type, starting at the
      // registration date.
      concernRolePhoneNumberDtls.concernRolePhoneNumberID = concernRolePhoneNumberID;
      concernRolePhoneNumberDtls.concernRoleID = lConcernRoleID;
      concernRolePhoneNumberDtls.phoneNumberID = phoneNumberID;
      concernRolePhoneNumberDtls.startDate = details.registrationDate;
      concernRolePhoneNumberDtls.endDate = Date.kZeroDate;
      concernRolePhoneNumberDtls.typeCode = details.phoneType;
      
      concernRolePhoneNumberObj.insert(concernRolePhoneNumberDtls);
    }
    prospectPersonKey.concernRoleID = lConcernRoleID;
    // The stored prospect person is read back to get its primary alternate name ID, and from that
    // the name's full name for the concern.
    prospectPersonDtls = prospectPersonObj.read(prospectPersonKey);
    
    // ------------------------------------------------->
    // Modify Concern Name
    // ------------------------------------------------->
    alternateNameKey.alternateNameID = prospectPersonDtls.primaryAlternateNameID;
    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);
    
    concernKey.concernID = concernID;
    concernDtls = concernObj.read(concernKey);
    
    // The concern takes the person's full name; if an existing concern was reused, its name is
    // overwritten too.
    concernDtls.name = alternateNameDtls.fullName;
    
    concernObj.modify(concernKey, concernDtls);
    
    registrationIDDetails.alternateID = alternatePersonRefNo;
    registrationIDDetails.concernRoleID = lConcernRoleID;
    
    // Process owner role for concern role
    maintainAdminConcernRoleKey.concernRoleID = lConcernRoleID;
    
    AdminConcernRoleDetails adminConcernRoleDetails = new AdminConcernRoleDetails();
    adminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    adminConcernRoleDetails.startDate = currentDate;
    adminConcernRoleDetails.orgObjectType = ORGOBJECTTYPE.USER;
    
    // The current user becomes owner of the new role from today's date.
    maintainAdminConcernRoleObj.createConcernRoleOwner(
      maintainAdminConcernRoleKey, adminConcernRoleDetails);
    return registrationIDDetails;
  }
  
  /**
   * Creates Prospect Person details when PDC is enabled.
   */
  @Deprecated
  private RegistrationIDDetails createPDCProspectPerson(
    PDCProspectPersonDetails details) throws AppException,
    InformationalException {
    
    // The details are copied into the struct that the PDC insert routine takes.
    ProspectPersonPDCDetails prospectPersonPDCDetails = new ProspectPersonPDCDetails();
    prospectPersonPDCDetails.assign(details);
    
    return insertPDCProspectPerson(prospectPersonPDCDetails);
  }
  
  /**
   * Inserts the Prospect Person and its related records through the PDC
   * services, generating a reference number when no primary alternate ID is
   * given.
   */
  private RegistrationIDDetails insertPDCProspectPerson(
    ProspectPersonPDCDetails details) throws AppException,
    InformationalException {
    
    // On the PDC path, the concern role and prospect person are written with pdcInsert, a
    // participant data case is created, and the names, addresses, alternate IDs, phone and
    // evidence go through PDC services. The remaining records are then created through the
    // maintain services.
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
    
    // Non Pdc variables
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    Date currentDate = Date.getCurrentDate();
    Concern concernObj = ConcernFactory.newInstance();
    
    long concernID = 0L;
    ConcernDtls concernDtls = new ConcernDtls();
    ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
    
    long lConcernRoleID = 0L;
    String alternatePersonRefNo = "";
    
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();
    
    AddressData addressDataObj = AddressDataFactory.newInstance();

    EmptyIndStruct emptyIndStruct = new EmptyIndStruct();

    // Zero means a new concern; any other value reuses that concern, and only a new concern is
    // later renamed.
    if (details.concernID == 0) {
      concernID = uniqueIDObj.getNextID();
    } else {
      concernID = details.concernID;
    }
    
    // -------------------------------------------->
    // Validate prospect person details 
    // -------------------------------------------->
    ProspectPersonValidationDtls prospectPersonValidationDtls = new ProspectPersonValidationDtls();
    prospectPersonValidationDtls.assign(details);
    // The private validation helper checks the registration date and the age range before the role
    // ID is drawn.
    validateProspectPersonDetails(prospectPersonValidationDtls);
    
    lConcernRoleID = uniqueIDObj.getNextID();
    
    // -------------------------------------------->
    // validatePhoneNumberDetails
    // -------------------------------------------->
    PDCProspectPersonDetails pdcProspectPersonDetails = new PDCProspectPersonDetails();
    pdcProspectPersonDetails.assign(details);
    validatePhoneNumberDetails(pdcProspectPersonDetails);
    validatePublicOfficeID(pdcProspectPersonDetails);
    
    boolean isAlternateReferenceNo = false;
    boolean altIDExist = true;
    
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    AlternateIDTypeCodeKey alternateIDTypeCodeKey = new AlternateIDTypeCodeKey();
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateReadKey concernRoleAlternateReadKey = new ConcernRoleAlternateReadKey();
    boolean recordNotFound = false;
    
    ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
    
    // ------- Get Client ID provided/ or generate a new one -------------------
    alternateIDTypeCodeKey.typeCode = details.primaryAlternateIDTypeCodeOpt;
    
    // The clash check for a supplied or generated reference number follows the same rules and
    // order as the non-PDC insert.
    if (details.primaryAlternateID.length() != 0) {
      alternatePersonRefNo = details.primaryAlternateID;

      if (alternateIDTypeCodeKey.typeCode.isEmpty())
        alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER;
      
      alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
      alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
      
      // Check if entered primary alternate id is unique
      if (validationManagerObj.enabled(
          BPOPROSPECTPERSONREGISTRATION.ERR_PROSPECT_PERSON_SSN_ALREADY_EXISTS, "a",
            1)) {
        try {
          concernRoleAlternateIDDtls = concernRoleAlternateIDObj
              .readByAltIDTypeCode(alternateIDTypeCodeKey);
          if (details.primaryAlternateID.length() > 0
            && details.primaryAlternateID.equals(concernRoleAlternateIDDtls.alternateID)) {
            AppException ae = new AppException(
              BPOPROSPECTPERSONREGISTRATION.ERR_PROSPECT_PERSON_SSN_ALREADY_EXISTS);
            ae.arg(details.primaryAlternateID);
            ValidationManagerFactory.getManager()
                .throwWithLookup(ae, "a", 1);
          }
        } catch (MultipleRecordException e) {
          AppException ae = new AppException(
            BPOPROSPECTPERSONREGISTRATION.ERR_PROSPECT_PERSON_SSN_ALREADY_EXISTS);
          ae.arg(details.primaryAlternateID);
          throw ae;
        } catch (RecordNotFoundException e) {
          recordNotFound = true;
        }
      } else {
        // validation not enabled so we can now insert row
        recordNotFound = true;
      }
      
      if (recordNotFound) {
        // checking to see that no client has this id as primary alt id
        concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
        concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
        
        if (validationManagerObj.enabled(
          BPOPROSPECTPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
          "a", 0)) {
          
          try {
            concernRoleDtls = concernRoleObj
                .readByAlternateID(concernRoleAlternateReadKey);
            if (concernRoleAlternateReadKey.primaryAlternateID.equals(concernRoleDtls.primaryAlternateID)) {
              ValidationManagerFactory
                  .getManager()
                  .throwWithLookup(
                    new AppException(
                      BPOPROSPECTPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                    "a", 0);
            }
          } catch (RecordNotFoundException e) {
            // alternate.refno does not exist as a primary id for any Client
            // so we can continue with insert
            altIDExist = false;
          }
        } else {
          altIDExist = false;
        }
      }

    } else {

      // Numbers from the "PRPERSON" key set are drawn until one is found in neither the alternate
      // ID table nor as a primary alternate ID. A hit, several hits, or a read-back with a
      // different ID all lead to another pass.
      while (altIDExist) {
        UniqueIDKeySet uniqueIDKeySet = new UniqueIDKeySet();
        uniqueIDKeySet.keySetName = "PRPERSON";
        alternatePersonRefNo = String.valueOf(uniqueIDObj.getNextIDFromKeySet(uniqueIDKeySet));
        
        isAlternateReferenceNo = true;
        
        // Based on alternate id type code
        if (alternateIDTypeCodeKey.typeCode.isEmpty())
          alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.REFERENCE_NUMBER;
        
        alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
        alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
        
        recordNotFound = false;
        try {
          concernRoleAlternateIDDtls = concernRoleAlternateIDObj
            .readByAltIDTypeCode(alternateIDTypeCodeKey);
          if (alternatePersonRefNo.equals(concernRoleAlternateIDDtls.alternateID)) {
            continue;
          }
         } catch (MultipleRecordException e) {
          // continue and get next unique id
          continue;
        } catch (RecordNotFoundException e) {
          recordNotFound = true;
        }
        if (recordNotFound) {
          if (validationManagerObj.enabled(
              BPOPROSPECTPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
              "a", 0)) { 
            // checking to see that no client has this id as primary alt id
            concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
            concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;

            try {
              concernRoleDtls = concernRoleObj
                .readByAlternateID(concernRoleAlternateReadKey);
              continue;
            } catch (RecordNotFoundException e) {
              altIDExist = false;
            }
          } else {
            altIDExist = false;
          }
        } 
      }
    }

    // ------------Create Concern-----------------------------------
    boolean concernCreatedInd = false;
    if (details.concernID == 0) {
        
      concernDtls.concernID = concernID;
      concernDtls.creationDate = TransactionInfo.getSystemDate();
      concernDtls.name = "";
      concernDtls.comments = "";
      concernObj.insert(concernDtls);

      // The new concern ID is written back into details; later assigns from details copy it into
      // the evidence structs.
      details.concernID = concernDtls.concernID;
      concernCreatedInd = true;
    }
    
    // ------------------------------------------------->
    // Create Address
    // ------------------------------------------------->
    Address addressObj = AddressFactory.newInstance();
    AddressDtls addressDtls = new AddressDtls();
    AddressDtls mailingAddressDtls = new AddressDtls();
    addressDtls.modifiableInd = true;
    mailingAddressDtls.modifiableInd = true;
    
    // A placeholder address is built from the locale's data so the role can be inserted with a
    // primaryAddressID. It is removed once the PDC address insert has created the real primary
    // address.
    OtherAddressData addressData = addressDataObj.getAddressDataForLocale();
    addressDtls.addressData = addressData.addressData;
    addressObj.insert(addressDtls);
    long primaryAddressID = addressDtls.addressID;

    // ------------------------------------------------->
    // Insert ConcernRole
    // ------------------------------------------------->
    concernRoleDtls.concernRoleID = lConcernRoleID;
    concernRoleDtls.concernID = concernID;
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PROSPECTPERSON;
    concernRoleDtls.creationDate = TransactionInfo.getSystemDate();
    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.startDate = details.dateOfBirth;
    concernRoleDtls.endDate = details.dateOfDeath;

    // The role is CLOSED only for a verified date of death; otherwise it is CURRENT.
    if (details.dateOfDeathVerInd && !details.dateOfDeath.isZero()) {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
    } else {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CURRENT;
    }
    concernRoleDtls.concernRoleName = "";
    concernRoleDtls.primaryAddressID = primaryAddressID;
    concernRoleDtls.primaryAlternateID = alternatePersonRefNo;
    concernRoleDtls.primaryEmailAddressID = 0;
    concernRoleDtls.regUserName = TransactionInfo.getProgramUser();
    concernRoleDtls.comments = "";
    concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    concernRoleDtls.sensitivity = SENSITIVITY.DEFAULTCODE;
    if (details.prefCommMethod.length() > 0) {
      concernRoleDtls.prefCommFromDate = details.registrationDate;
    }
    
    // details.concernRoleID is set from the inserted row, because the evidence helpers called
    // later get their details from details and look up the case by that ID.
    concernRoleObj.pdcInsert(concernRoleDtls);
    details.concernRoleID = concernRoleDtls.concernRoleID;
    
    // **Create the participant data case**
    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj = ParticipantDataCaseFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;
    // The participant data case must exist before any evidence insert below, since those helpers
    // find the case and case participant role for this concern role.
    participantDataCaseObj.createParticipantDataCase(concernRoleKey);
     
    // ------------------------------------------------->
    // Insert Name Details (Call PDC)
    // ------------------------------------------------->
    norvora.pdc.intf.PDCAlternateName pdcAlternateName = PDCAlternateNameFactory.newInstance();
    ParticipantAlternateNameDetails nameDetails = new ParticipantAlternateNameDetails();
    
    // The name fields come from details, but the role ID and the REGISTERED type are set
    // explicitly. The returned key becomes the primary alternate name ID.
    nameDetails.assign(details);
    nameDetails.concernRoleID = concernRoleDtls.concernRoleID;
    nameDetails.nameType = ALTERNATENAMETYPE.REGISTERED;
    
    AlternateNameKey alternateNameKey = pdcAlternateName.insert(nameDetails);
    
    // ------------------------------------------------->
    // Modify Concern Name
    // ------------------------------------------------->
    if (concernCreatedInd) {

      // Only a concern created in this call is renamed to the person's full name; a reused concern
      // keeps its name.
      AlternateName alternateNameObj = AlternateNameFactory.newInstance();
      AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);
      ConcernKey concernKey = new ConcernKey();
       
      concernKey.concernID = concernDtls.concernID;
      concernDtls.name = alternateNameDtls.fullName;
      concernObj.modify(concernKey, concernDtls);
      
    }

    // ------------------------------------------------->
    // Insert Prospect Person
    // ------------------------------------------------->
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonDtls prospectPersonDtls = new ProspectPersonDtls();
    
    // The prospect person row takes the new name ID, reference number and role ID after assign, so
    // these values win over anything copied from details.
    prospectPersonDtls.assign(details);
    prospectPersonDtls.primaryAlternateNameID = alternateNameKey.alternateNameID;
    prospectPersonDtls.primaryAlternateID = alternatePersonRefNo;
    prospectPersonDtls.concernRoleID = concernRoleDtls.concernRoleID;
    
    // Insert via PDC call
    prospectPersonObj.pdcInsert(prospectPersonDtls);
    
    // ------------------------------------------------->
    // Insert Birth and death evidence if present
    // ------------------------------------------------->
    if (!details.dateOfBirth.isZero() || !details.dateOfDeath.isZero()
      || !details.motherBirthSurname.isEmpty()
      || !details.personBirthName.isEmpty()) {
      
      pdcProspectPersonDetails = new PDCProspectPersonDetails();
      pdcProspectPersonDetails.assign(details);
      
      // Birth-and-death evidence is created only when a birth date, death date, mother's birth
      // surname or birth name is present.
      createBirthAndDeathEvidence(pdcProspectPersonDetails);
    }
    
    // ------------------------------------------------->
    // Insert Primary Address (Call PDC)
    // ------------------------------------------------->
    OtherAddressData addressDataStr = new OtherAddressData();
    addressDataStr.addressData = details.addressData;
    // Non-empty caller data becomes the primary PRIVATE address. Empty data is replaced by the
    // locale's address data, so a primary address is always inserted.
    emptyIndStruct = addressObj.isEmpty(addressDataStr);
    
    norvora.pdc.intf.PDCAddress pdcParticipantAddress = PDCAddressFactory.newInstance();
    ParticipantAddressDetails addressDetails = new ParticipantAddressDetails();

    addressDetails.concernRoleID = concernRoleDtls.concernRoleID;
    addressDetails.startDate = details.registrationDate;
    addressDetails.endDate = Date.kZeroDate;
    addressDetails.statusCode = RECORDSTATUS.NORMAL;
    addressDetails.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;
    addressDetails.primaryAddressInd = true;
      
    if (!emptyIndStruct.emptyInd) {
      addressDetails.addressData = addressDataStr.addressData;
      pdcParticipantAddress.insert(addressDetails);
    } else {
      OtherAddressData addressUnavailable = addressDataObj.getAddressDataForLocale();
      addressDetails.addressData = addressUnavailable.addressData;
      pdcParticipantAddress.insert(addressDetails);
    }
      
    // ---------------------------------------------------------
    // Delete Primary Address Tables
    // Address is inserted in previous call to pdcParticipantAddress.insert()
    // ---------------------------------------------------------
    addressDetails.primaryAddressInd = false;
    // primaryAddressInd has just been cleared so the mailing insert below is not primary; the
    // placeholder address row is then removed, because the PDC insert has already created the
    // primary address.
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = primaryAddressID;
    addressObj.remove(addressKey);

    // ------------------------------------------------->
    // Insert Mailing Address (Call PDC)
    // ------------------------------------------------->
    if (details.addressIndicator) {
      // With addressIndicator set, the mailing address repeats the caller's primary data without
      // an empty check. Otherwise it is inserted only when the separate mailing data is not empty.
      addressDetails.addressData = details.addressData;
      addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;
      pdcParticipantAddress.insert(addressDetails);
    } else {
      OtherAddressData otherAddressData = new OtherAddressData();
      
      otherAddressData.addressData = details.mailingAddressData;
      emptyIndStruct = addressObj.isEmpty(otherAddressData);
      if (!emptyIndStruct.emptyInd) {
        addressDetails.addressData = details.mailingAddressData;
        addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;
        pdcParticipantAddress.insert(addressDetails);
      }
    }

    // ------------------------------------------------->
    // Insert Gender evidence if provided
    // ------------------------------------------------->
    if (!details.gender.isEmpty()) {
      // Gender evidence is added only when a gender code is given.
      pdcProspectPersonDetails = new PDCProspectPersonDetails();
      pdcProspectPersonDetails.assign(details);
      createGenderEvidence(pdcProspectPersonDetails);
    }

    // ------------------------------------------------->
    // Insert Contact preferences evidence if provided
    // ------------------------------------------------->
    if (!details.prefCommMethod.isEmpty()
      || !details.preferredLanguage.isEmpty()) {
      // Contact-preference evidence is added when either a method or a language is given; the
      // other attribute then carries an empty code.
      pdcProspectPersonDetails = new PDCProspectPersonDetails();
      pdcProspectPersonDetails.assign(details);
      createContactPreferencesEvidence(pdcProspectPersonDetails);
    }

    // --------------------------------
    // Create primary alternate id (Call PDC)
    // --------------------------------
    norvora.pdc.intf.PDCAlternateID pdcAlternateID = PDCAlternateIDFactory.newInstance();
    ParticipantAlternateIDDetails alternateIDDetails = new ParticipantAlternateIDDetails();
    alternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
    alternateIDDetails.alternateID = alternatePersonRefNo;
    alternateIDDetails.startDate = details.registrationDate;
    alternateIDDetails.endDate = Date.kZeroDate;
    alternateIDDetails.statusCode = RECORDSTATUS.NORMAL;
    alternateIDDetails.typeCode = alternateIDTypeCodeKey.typeCode;
    // The primary reference number is stored as an alternate ID with the type chosen during the
    // clash check, starting at the registration date.
    pdcAlternateID.insert(alternateIDDetails);
    // ---------------------------------
    // Create any other alternate ids (Call PDC)
    // ---------------------------------
    for (AlternateIDAndType altIDType : details.prospectAltIDTypeList.dtls) {
      
      // A fresh struct is used for each extra ID so that no value carries over from the previous
      // insert.
      alternateIDDetails = new ParticipantAlternateIDDetails();
      
      alternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
      alternateIDDetails.alternateID = altIDType.alternateID;
      alternateIDDetails.startDate = details.registrationDate;
      alternateIDDetails.endDate = Date.kZeroDate;
      alternateIDDetails.statusCode = RECORDSTATUS.NORMAL;
      alternateIDDetails.typeCode = altIDType.alternateIDType;
      
      pdcAlternateID.insert(alternateIDDetails);
    }
    // ------------------------------------------------->
    // Insert Phone number (Call PDC)
    // ------------------------------------------------->
    if ((details.phoneType.length() > 0)
      && (details.phoneNumber.length() > 0)) {

      norvora.pdc.intf.PDCPhoneNumber pdcPhoneNumber = PDCPhoneNumberFactory.newInstance();
      ParticipantPhoneDetails phoneDetails = new ParticipantPhoneDetails();

      // Phone fields come from details by assign; the role, dates and type are then set
      // explicitly, and the insert also makes this the primary number.
      phoneDetails.assign(details);
      phoneDetails.concernRoleID = concernRoleDtls.concernRoleID;
      phoneDetails.startDate = details.registrationDate;
      phoneDetails.typeCode = details.phoneType;
      phoneDetails.endDate = Date.kZeroDate;

      /**
       * This will insert Primary number in table CONCERNROLEPHONENUMBER and
       * primary number of Participant to CONCERNROLE table
       */
      pdcPhoneNumber.insert(phoneDetails);
    }
    
    // -------------------------------------------
    // Communication Exception
    // -------------------------------------------
    MaintainCommExceptionKey maintainCommExceptionKey = new MaintainCommExceptionKey();
    CommExceptionDetails commExceptionDetails = new CommExceptionDetails();

    // The communication exception, foreign residency and citizenship are each written only if one
    // of their fields is filled.
    maintainCommExceptionKey.concernRoleID = lConcernRoleID;
    commExceptionDetails.typeCode = details.commExceptionMethodCode;
    commExceptionDetails.reasonCode = details.commExceptionReasonCode;
    commExceptionDetails.fromDate = details.commExceptionFromDate;
    commExceptionDetails.toDate = details.commExceptionToDate;
    manipulateCommunicationException(maintainCommExceptionKey,
        commExceptionDetails);

    MaintainForeignResidencyKey maintainForeignResidencyKey = new MaintainForeignResidencyKey();
    ForeignResidencyDetails foreignResidencyDetails = new ForeignResidencyDetails();

    maintainForeignResidencyKey.concernRoleID = lConcernRoleID;
    foreignResidencyDetails.countryCode = details.foreignResidencyCountryCode;
    foreignResidencyDetails.reasonCode = details.foreignResidencyReasonCode;
    foreignResidencyDetails.startDate = details.foreignResidencyFromDate;
    foreignResidencyDetails.endDate = details.foreignResidencyToDate;
    manipulateForeignResidency(maintainForeignResidencyKey,
        foreignResidencyDetails);

    MaintainCitizenshipKey maintainCitizenshipKey = new MaintainCitizenshipKey();
    CitizenshipDetails citizenshipDetails = new CitizenshipDetails();

    maintainCitizenshipKey.concernRoleID = lConcernRoleID;
    citizenshipDetails.countryCode = details.citizenshipCountryCode;
    citizenshipDetails.reasonCode = details.citizenshipReasonCode;
    citizenshipDetails.fromDate = details.citizenshipFromDate;
    citizenshipDetails.toDate = details.citizenshipToDate;
    manipulateCitizenship(maintainCitizenshipKey, citizenshipDetails);

    MaintainAdminConcernRole maintainAdminConcernRoleObj = MaintainAdminConcernRoleFactory.newInstance();
    MaintainAdminConcernRoleKey maintainAdminConcernRoleKey = new MaintainAdminConcernRoleKey();

    // The current user becomes owner of the new role from today's date.
    maintainAdminConcernRoleKey.concernRoleID = lConcernRoleID;

    AdminConcernRoleDetails adminConcernRoleDetails = new AdminConcernRoleDetails();
    adminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    adminConcernRoleDetails.startDate = currentDate;
    adminConcernRoleDetails.orgObjectType = ORGOBJECTTYPE.USER;

    maintainAdminConcernRoleObj.createConcernRoleOwner(
      maintainAdminConcernRoleKey, adminConcernRoleDetails);

    // Populate client id(s)
    registrationIDDetails.alternateID = alternatePersonRefNo;
    registrationIDDetails.concernRoleID = lConcernRoleID;

    return registrationIDDetails;
  }
  
  /**
   * Phone details are verified for constraints:
   * Phone Type , Phone Number is specified together or are empty ( or ) Phone
   * Type,Phone Number and Phone AreaCode are Specified together or are empty
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws norvora.util.exception.AppException
   */
  
  private void validatePhoneNumberDetails(
    PDCProspectPersonDetails details) throws AppException {
    
    // Phone rules, checked in this order. Area code, country code or extension given with neither
    // number nor type raises the first error. A number without a type raises the next, and a type
    // without a number the one after. Both given with no area code raises the last. For example,
    // type "MOBILE" and number "5551234" with a blank area code fails only the last rule.
    if (((details.phoneAreaCode.length() > 0)
      || (details.phoneCountryCode.length() > 0) || (details.phoneExtension.length() > 0))
      && (details.phoneNumber.length() == 0)
      && (details.phoneType.length() == 0)) {
      
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE_EMPTY),
          "a", 2);
    }
    if ((details.phoneType.length() == 0) && (details.phoneNumber.length() != 0)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONETYPE_PHONENUMBER),
        "a", 2);
    }
    if ((details.phoneNumber.length() == 0) && (details.phoneType.length() != 0)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE),
        "a", 4);
    }
    if ((details.phoneNumber.length() != 0)
      && (details.phoneType.length() != 0)
      && (details.phoneAreaCode.length() == 0)) {
      
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONEAREACODE_EMPTY),
        "a", 2);
    }
  }
  
  /**
   * This method validates the public office ID
   * The location status should not be closed or cancelled.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws norvora.util.exception.AppException
   * @throws norvora.util.exception.InformationalException
   */
  
  private void
    validatePublicOfficeID(PDCProspectPersonDetails details)
      throws AppException, InformationalException {
    // A public office ID of 0 means none was chosen, and no check runs.
    if (details.preferredPublicOfficeContact != 0) {
      Location locationObj = LocationFactory.newInstance();
      LocationKey locationKey = new LocationKey();
      locationKey.locationID = details.preferredPublicOfficeContact;
      LocationDtls locationDtls = locationObj.read(locationKey);
      String locationStatus = locationDtls.locationStatus;
      // An office whose location status is CLOSED is rejected; an office whose record status is
      // CANCELLED is rejected with its own error. Both can be raised for the same office.
      if (locationStatus.equals(LOCATIONSTATUS.CLOSED)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOPROSPECTPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CLOSED),
          "a", 0);
      }
      if (locationDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            BPOPROSPECTPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CANCELED),
          "a", 0);
      }
    }
    
  }
  
  /**
   * Stores a name as ALTERNATENAME evidence with NORMAL status, reads it back, and copies its full
   * name into the concern role name through a concern role evidence modify. The concern role must
   * already exist.
   */
  private void
    createNameDetails(NameDetails details)
      throws AppException, InformationalException {
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();
    AlternateNameKey alternateNameKey = new AlternateNameKey();
    
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    
    // The name fields are copied into the row with the caller's role ID; the name status is always
    // NORMAL.
    alternateNameDtls.assign((Struct) details);
    alternateNameDtls.concernRoleID = details.concernRoleID;
    alternateNameDtls.nameStatus = RECORDSTATUS.NORMAL;
    
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.ALTERNATENAME;
    evidenceDescriptorInsertDtls.receivedDate = norvora.util.type.Date
      .getCurrentDate();
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = alternateNameDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = alternateNameDtls;
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    
    alternateNameKey.alternateNameID = details.alternateNameID;
    // The row is read back after the insert so that fullName comes from the stored record rather
    // than from the caller's fields.
    alternateNameDtls = alternateNameObj.read(alternateNameKey);
    
    concernRoleKey.concernRoleID = details.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);
    
    // The role is renamed to the stored full name and written back as concern role evidence with
    // no parent and today as the received date.
    concernRoleDtls.concernRoleName = alternateNameDtls.fullName;
    
    concernRoleKey.concernRoleID = details.concernRoleID;    
    eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date
      .getCurrentDate();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
  }

  /**
   * Creates or updates a foreign residency, but only when at least one field is filled; for
   * example, a country code alone is enough. An ID of 0 creates a new one. Otherwise the stored
   * record's version, comments and status are copied in before the modify.
   */
  private void manipulateForeignResidency(
    MaintainForeignResidencyKey maintainForeignResidencyKey,
    ForeignResidencyDetails foreignResidencyDetails)
    throws AppException, InformationalException {
  if (foreignResidencyDetails.countryCode.length() > 0
      || foreignResidencyDetails.reasonCode.length() > 0
      || !foreignResidencyDetails.startDate.isZero()
      || !foreignResidencyDetails.endDate.isZero()) {
    
    MaintainForeignResidency maintainForeignResidencyObj = MaintainForeignResidencyFactory
        .newInstance();
    
    if (foreignResidencyDetails.foreignResidencyID == 0) {
      maintainForeignResidencyObj.createForeignResidency(maintainForeignResidencyKey,
        foreignResidencyDetails);
    } else {
      // The stored record is read first so that the modify carries its current version number and
      // keeps its comments and status.
      ReadForeignResidencyKey readForeignResidencyKey = new ReadForeignResidencyKey();
      readForeignResidencyKey.foreignResidencyID = foreignResidencyDetails.foreignResidencyID;
      ForeignResidencyDetails tempForeignResidencyDetails = maintainForeignResidencyObj
        .readForeignResidency(readForeignResidencyKey);
      foreignResidencyDetails.versionNo = tempForeignResidencyDetails.versionNo;
      foreignResidencyDetails.comments = tempForeignResidencyDetails.comments;
      foreignResidencyDetails.statusCode = tempForeignResidencyDetails.statusCode;
      maintainForeignResidencyObj.modifyForeignResidency(
        maintainForeignResidencyKey, foreignResidencyDetails);
    }
    
  }
}

  /**
   * Creates or updates citizenship only when a country, reason or date is filled. Zero
   * citizenshipID creates a record; otherwise the stored version, comments and status are carried
   * into the modify.
   */
  private void manipulateCitizenship(
    MaintainCitizenshipKey maintainCitizenshipKey,
    CitizenshipDetails citizenshipDetails)
    throws AppException, InformationalException {
    
    if (citizenshipDetails.countryCode.length() > 0
      || citizenshipDetails.reasonCode.length() > 0
      || !citizenshipDetails.fromDate.isZero() || !citizenshipDetails.toDate.isZero()) {
      
      MaintainCitizenship maintainCitizenshipObj = MaintainCitizenshipFactory
        .newInstance();
      if (citizenshipDetails.citizenshipID == 0) {
        maintainCitizenshipObj.createCitizenship(maintainCitizenshipKey,
          citizenshipDetails);
      } else {
        ReadCitizenshipKey readCitizenshipKey = new ReadCitizenshipKey();
        readCitizenshipKey.citizenshipID = citizenshipDetails.citizenshipID;
        CitizenshipDetails tempCitizenshipDetails = maintainCitizenshipObj
          .readCitizenship(readCitizenshipKey);
        citizenshipDetails.versionNo = tempCitizenshipDetails.versionNo;
        citizenshipDetails.comments = tempCitizenshipDetails.comments;
        citizenshipDetails.statusCode = tempCitizenshipDetails.statusCode;
        maintainCitizenshipObj.modifyCitizenship(maintainCitizenshipKey,
          citizenshipDetails);
      }
      
    }
    
  }
  
  /**
   * Creates or updates a communication exception only when a type, reason or date is filled. A
   * zero ID creates one; otherwise the stored record's version, comments and status are kept in
   * the modify.
   */
  private void manipulateCommunicationException(
    MaintainCommExceptionKey maintainCommExceptionKey,
    CommExceptionDetails commExceptionDetails)
    throws AppException, InformationalException {
    
    if (commExceptionDetails.typeCode.length() > 0
      || commExceptionDetails.reasonCode.length() > 0
      || !commExceptionDetails.fromDate.isZero()
      || !commExceptionDetails.toDate.isZero()) {
      
      MaintainConcernRoleCommException maintainConcernRoleCommExceptionObj = MaintainConcernRoleCommExceptionFactory
        .newInstance();
      
      if (commExceptionDetails.commExceptionID == 0) {
        
        maintainConcernRoleCommExceptionObj.createCommException(
          maintainCommExceptionKey, commExceptionDetails);
        
      } else {
        
        ReadConcernRoleCommExcKey readConcernRoleCommExcKey = new ReadConcernRoleCommExcKey();
        
        readConcernRoleCommExcKey.commExceptionID = commExceptionDetails.commExceptionID;
        
        CommExceptionDetails tempCommExceptionDetails = maintainConcernRoleCommExceptionObj
          .readCommException(readConcernRoleCommExcKey);
        
        commExceptionDetails.versionNo = tempCommExceptionDetails.versionNo;
        commExceptionDetails.comments = tempCommExceptionDetails.comments;
        commExceptionDetails.status = tempCommExceptionDetails.status;
        
        maintainConcernRoleCommExceptionObj.modifyCommException(
          maintainCommExceptionKey, commExceptionDetails);
      }
      
    }
  }
  
  /**
   * Method to create evidence for birth and death details.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void createBirthAndDeathEvidence(PDCProspectPersonDetails details)
    throws AppException, InformationalException {
    
    // The participant data case for this role gives both the case ID for the evidence descriptor
    // and the case participant role ID for the person attribute.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The evidence structure follows the active type definition and the version in force today, so
    // the attributes set below must exist in that version.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceTypeKey eType = new EvidenceTypeKey();
    eType.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    // get the active evidence type for evidence type code
    EvidenceTypeDef evidenceType = etDefDAO
        .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // get the evidence version to use at today's date
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
        .getActiveEvidenceTypeVersionAtDate(evidenceType,
            Date.getCurrentDate());
    // initialize evidence data details from current version
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
        .newInstance(evTypeVersion);
    // Set participant role id in attribute map.
    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
        .getAttribute(kPersonAttrName);
    // The person attribute holds the case participant role ID, which links the evidence to the
    // participant within the case.
    DynamicEvidenceTypeConverter.setAttribute(participant,
        pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    assignBirthAndDeathEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
        dynamicEvidenceDataDetails);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    // The evidence is attached to the PDC case and recorded as reported by the client.
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

  }

  /**
   * Method to assign details for birth and death evidence.
   * 
   * @param pdcCaseIDCaseParticipantRoleID
   *          PDCCaseIDCaseParticipantRoleID
   * @param details
   *          PDCProspectPersonDetails
   * @param dynamicEvidenceDataDetails
   *          DynamicEvidenceDataDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void assignBirthAndDeathEvidenceDetails(
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    PDCProspectPersonDetails details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Set birth last name for the evidence
    DynamicEvidenceDataAttributeDetails birthLastName = dynamicEvidenceDataDetails
        .getAttribute(kBirthLastNameAttrName);
    // The birth name and the mother's birth surname are always written, even when empty, so a
    // modify can clear them.
    DynamicEvidenceTypeConverter
        .setAttribute(birthLastName, details.personBirthName);

    // Set mother birth last name for the evidence
    DynamicEvidenceDataAttributeDetails mothersBirthLastName = dynamicEvidenceDataDetails
        .getAttribute(kMothersBirthLastNameAttrName);
    DynamicEvidenceTypeConverter.setAttribute(mothersBirthLastName,
        details.motherBirthSurname);

    // Set date of birth for the evidence
    DynamicEvidenceDataAttributeDetails dateOfBirth = dynamicEvidenceDataDetails
        .getAttribute(kDateOfBirthAttrName);
    // A zero birth or death date is written as an empty value, which clears the attribute instead
    // of storing a zero date.
    if (!details.dateOfBirth.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(dateOfBirth, details.dateOfBirth);
    } else {
      dateOfBirth.setValue("");
    }

    // Set date of death for the evidence.
    DynamicEvidenceDataAttributeDetails dateOfDeath = dynamicEvidenceDataDetails
        .getAttribute(kDateOfDeathAttrName);
    if (!details.dateOfDeath.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(dateOfDeath, details.dateOfDeath);
    } else {
      dateOfDeath.setValue("");
    }

    // The populators run only after the base attributes are set, so they can add to or overwrite
    // values. Each one receives the role key, the case key and a prospect person struct copied
    // from details.
    if (!pdcBirthAndDeathEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      ProspectPersonDtls prospectPersonDtls = new ProspectPersonDtls();
      prospectPersonDtls.assign(details);

      for (PDCBirthAndDeathEvidencePopulator pdcBirthAndDeathEvidencePopulator : pdcBirthAndDeathEvidencePopulators) {
        pdcBirthAndDeathEvidencePopulator.populateProspectPerson(concernRoleKey,
          caseIDKey, prospectPersonDtls, dynamicEvidenceDataDetails);
      }
    }

  }

  /**
   * Method to create evidence for gender.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void createGenderEvidence(PDCProspectPersonDetails details)
    throws AppException, InformationalException {

    // The structure is the same as for birth-and-death evidence: the PDC case, the today's type
    // version, the person attribute holding the case participant role, then insertion as
    // client-reported.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceTypeKey eType = new EvidenceTypeKey();
    eType.evidenceType = PDCConst.PDCGENDER;
    // get the active evidence type for evidence type code
    EvidenceTypeDef evidenceType = etDefDAO
        .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // get the evidence version to use at today's date
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
        .getActiveEvidenceTypeVersionAtDate(evidenceType,
            Date.getCurrentDate());
    // initialize evidence data details from current version
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
        .newInstance(evTypeVersion);
    // Set participant role id in attribute map.
    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
        .getAttribute(kPersonAttrName);
    DynamicEvidenceTypeConverter.setAttribute(participant,
        pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    assignGenderEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
        dynamicEvidenceDataDetails);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

  }

  /**
   * Method to assign details for gender evidence.
   * 
   * @param pdcCaseIDCaseParticipantRoleID
   *          PDCCaseIDCaseParticipantRoleID
   * @param details
   *          PDCProspectPersonDetails
   * @param dynamicEvidenceDataDetails
   *          DynamicEvidenceDataDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void assignGenderEvidenceDetails(
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    PDCProspectPersonDetails details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Set gender for the evidence
    DynamicEvidenceDataAttributeDetails gender = dynamicEvidenceDataDetails
        .getAttribute(kGenderAttrName);
    // The gender is stored as a GENDER code-table item built from the code in details.
    DynamicEvidenceTypeConverter.setAttribute(gender,
      new CodeTableItem(GENDER.TABLENAME, details.gender));

    // Gender populators run after the gender attribute is set and receive the role, the case and a
    // prospect person copied from details.
    if (!pdcGenderEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      ProspectPersonDtls prospectPersonDtls = new ProspectPersonDtls();
      prospectPersonDtls.assign(details);

      for (PDCGenderEvidencePopulator pdcGenderEvidencePopulator : pdcGenderEvidencePopulators) {
        pdcGenderEvidencePopulator.populateProspectPerson(concernRoleKey,
          caseIDKey, prospectPersonDtls, dynamicEvidenceDataDetails);
      }
    }

  }

  /**
   * Method to create evidence for contact preferences.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void createContactPreferencesEvidence(PDCProspectPersonDetails details)
    throws AppException, InformationalException {

    // Contact preferences use the participant attribute rather than the person attribute for the
    // case participant role; otherwise the steps match the other creates.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceTypeKey eType = new EvidenceTypeKey();
    eType.evidenceType = PDCConst.PDCCONTACTPREFERENCES;
    // get the active evidence type for evidence type code
    EvidenceTypeDef evidenceType = etDefDAO
        .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // get the evidence version to use at today's date
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
        .getActiveEvidenceTypeVersionAtDate(evidenceType,
            Date.getCurrentDate());
    // initialize evidence data details from current version
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
        .newInstance(evTypeVersion);
    // Set participant role id in attribute map.
    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
        .getAttribute(kParticipantAttrName);
    DynamicEvidenceTypeConverter.setAttribute(participant,
        pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    assignContactPreferencesEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
        details, dynamicEvidenceDataDetails);

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;

    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

  }

  /**
   * Method to assign details for contact preferences evidence.
   * 
   * @param pdcCaseIDCaseParticipantRoleID
   *          PDCCaseIDCaseParticipantRoleID
   * @param details
   *          PDCProspectPersonDetails
   * @param dynamicEvidenceDataDetails
   *          DynamicEvidenceDataDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void assignContactPreferencesEvidenceDetails(
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    PDCProspectPersonDetails details,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // Set preferred language for the evidence
    DynamicEvidenceDataAttributeDetails preferedLanguage = dynamicEvidenceDataDetails
        .getAttribute(kPreferredLanguageAttrName);
    // Language and communication method are stored as code-table items; an empty code is stored as
    // it is.
    DynamicEvidenceTypeConverter.setAttribute(preferedLanguage,
      new CodeTableItem(LANGUAGE.TABLENAME, details.preferredLanguage));

    // Set preferred communication method for the evidence
    DynamicEvidenceDataAttributeDetails preferedCommunication = dynamicEvidenceDataDetails
        .getAttribute(kPreferredCommunicationAttrName);
    DynamicEvidenceTypeConverter.setAttribute(preferedCommunication,
      new CodeTableItem(COMMUNICATIONMETHOD.TABLENAME, details.prefCommMethod));
    
    // Each populator receives a concern role struct filled from details, not the stored row.
    if (!pdcContactPreferencesEvidencePopulators.isEmpty()) {
      
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = details.concernRoleID;
      
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
      
      ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
      concernRoleDtls.assign(details);
      
      for (PDCContactPreferencesEvidencePopulator pdcContactPreferencesEvidencePopulator : pdcContactPreferencesEvidencePopulators) {
        pdcContactPreferencesEvidencePopulator.populate(concernRoleKey,
          caseIDKey, concernRoleDtls, dynamicEvidenceDataDetails);
      }
    }

  }

  /**
   * Method to modify evidence for birth and death details.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void
    modifyBirthAndDeathEvidence(PDCProspectPersonDetails details)
      throws AppException, InformationalException {
    
    // The existing evidence is located by comparing the stored prospect person against each active
    // birth-and-death record on the PDC case. The first match is overwritten with the new values.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    prospectPersonKey.concernRoleID = details.concernRoleID;
    ProspectPersonDtls prospectPersonDtls = prospectPersonObj
      .read(prospectPersonKey);
    
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Every active evidence record on the case is listed, and records of other types are skipped
    // by their type code.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCBIRTHANDDEATH)) {
        continue;
      }
      
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCBIRTHANDDEATH;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);
      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      
      // Only a record whose date of birth equals the stored date of birth is chosen; a record with
      // a different date is left alone.
      if (!matchBirthAndDeathEvidenceDetails(prospectPersonDtls,
          dynamicEvidenceDataDetails)) {
        continue;
      }
      
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
      
      // The new values are written into the record that was read, so attributes not set here, and
      // any values added by populators, go on to the modify.
      assignBirthAndDeathEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
        details, dynamicEvidenceDataDetails);
      
      eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
      break;
    }
    
    // The modify key's ID stays 0 unless a match was found, so an empty or non-matching list
    // raises the not-found error.
    if (eiModifyEvidenceKey.evidenceID == 0) {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    } else {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    }
  }
  
  /**
   * Method to modify evidence for gender details.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void
    modifyGenderEvidence(PDCProspectPersonDetails details)
      throws AppException, InformationalException {
    
    // The steps match the birth-and-death modify, but records are matched on the stored gender
    // code.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    prospectPersonKey.concernRoleID = details.concernRoleID;
    ProspectPersonDtls prospectPersonDtls = prospectPersonObj
      .read(prospectPersonKey);
    
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCGENDER)) {
        continue;
      }
      
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCGENDER;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);
      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      
      // Evidence whose gender value differs from the stored gender is skipped, so only the record
      // that agrees with the row is modified.
      if (!matchGenderEvidenceDetails(prospectPersonDtls,
        dynamicEvidenceDataDetails)) {
        continue;
      }
      
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
      
      assignGenderEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
        dynamicEvidenceDataDetails);
      
      eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
      break;
    }
    
    // No matching gender record raises the not-found error instead of creating one.
    if (eiModifyEvidenceKey.evidenceID == 0) {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    } else {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    }
  }
  
  /**
   * Method to modify evidence for contact preferences.
   * 
   * @param details
   *          PDCProspectPersonDetails
   * @throws AppException
   *           is thrown when error occurs.
   * @throws InformationalException
   *           is thrown when warning occurs.
   */
  private void modifyContactPreferencesEvidence(
    PDCProspectPersonDetails details)
    throws AppException, InformationalException {
    
    // The concern role row is read for matching, since contact preferences are kept on the role
    // rather than on the prospect person.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();    
    // This read happens before the caller updates the concern role, so the stored language and
    // method are still the values from before this change.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);
    
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();
    
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
        .equals(PDCConst.PDCCONTACTPREFERENCES)) {
        continue;
      }
      
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCCONTACTPREFERENCES;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);
      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      
      // A record matches only when both language and method equal the stored values; for example,
      // the same language with a different method is skipped.
      if (!matchContactPreferencesEvidenceDetails(concernRoleDtls,
        dynamicEvidenceDataDetails)) {
        continue;
      }
      
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
      
      assignContactPreferencesEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
        details, dynamicEvidenceDataDetails);
      
      eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
      eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
      break;
    }
    
    if (eiModifyEvidenceKey.evidenceID == 0) {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    } else {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    }
  }
  
  /**
   * Method to match birth and death evidence details.
   * 
   * @param prospectPersonDtls
   *          ProspectPersonDtls
   * @param dynamicEvidenceDataDetails
   *          DynamicEvidenceDataDetails
   * @return boolean
   */
  private boolean matchBirthAndDeathEvidenceDetails(
    ProspectPersonDtls prospectPersonDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {
    
    // The date-of-birth attribute is converted to a date and compared with the stored birth date.
    return DynamicEvidenceTypeConverter
      .convert(
        dynamicEvidenceDataDetails
          .getAttribute(kDateOfBirthAttrName))
      .equals(prospectPersonDtls.dateOfBirth);
  }
  
  /**
   * Method to match gender evidence details.
   * 
   * @param prospectPersonDtls
   *          ProspectPersonDtls
   * @param dynamicEvidenceDataDetails
   *          DynamicEvidenceDataDetails
   * @return boolean
   */
  private boolean matchGenderEvidenceDetails(
    ProspectPersonDtls prospectPersonDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {
    
    // The raw attribute value is compared with the stored gender code as a string.
    return dynamicEvidenceDataDetails
      .getAttribute(kGenderAttrName)
      .getValue().equals(prospectPersonDtls.gender);
  }
  
  /**
   * Method to match contact preferences evidence details.
   * 
   * @param concernRoleDtls
   *          ConcernRoleDtls
   * @param dynamicEvidenceDataDetails
   *          DynamicEvidenceDataDetails
   * @return boolean
   */
  private boolean matchContactPreferencesEvidenceDetails(
    ConcernRoleDtls concernRoleDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails) {
    
    // A record matches only if both its language and its method values equal the codes stored on
    // the concern role.
    return dynamicEvidenceDataDetails.getAttribute(kPreferredLanguageAttrName)
      .getValue().equals(concernRoleDtls.preferredLanguage)
      &&
      dynamicEvidenceDataDetails.getAttribute(kPreferredCommunicationAttrName)
        .getValue().equals(concernRoleDtls.prefCommMethod);
  }
  
  /**
   * This method is to validate Prospect Person details.
   * 
   * @param prospectPersonValidationDtls
   *          ProspectPersonValidationDtls
   * 
   * @throws AppException
   * @throws InformationalException
   */
  private void validateProspectPersonDetails(
    ProspectPersonValidationDtls prospectPersonValidationDtls)
    throws AppException, InformationalException {
    
    // A registration date later than today is rejected; today itself is accepted.
    Date currentDate = Date.getCurrentDate();
    if (prospectPersonValidationDtls.registrationDate.after(currentDate)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE),
        "a", 2);
    }
    
    // The estimated ages must be given together: a from-age without a to-age, or the reverse, is
    // rejected. 0 means not given.
    if (0 != prospectPersonValidationDtls.fromAge
      && 0 == prospectPersonValidationDtls.toAge) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_XFV_PROSPECT_PERSON_ESTIMATED_TO_AGE_MUST_BE_ENTERED_IF_ESTIMATED_FROM_AGE_IS_ENTERED),
        "a", 0);
    }
    
    if (0 != prospectPersonValidationDtls.toAge
      && 0 == prospectPersonValidationDtls.fromAge) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_XFV_PROSPECT_PERSON_ESTIMATED_FROM_AGE_MUST_BE_ENTERED_IF_ESTIMATED_TO_AGE_IS_ENTERED),
        "a", 0);
    }
    
    // For example, from 30 and to 25 fails the range check, while 0 and 0 passes all three checks.
    if (prospectPersonValidationDtls.toAge < prospectPersonValidationDtls.fromAge) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_AGE_RANGE_INCORRECT),
        "a", 0);
    }
    
  }

  /**
   * Retrieves the details of a particular concern role of a prospect person.
   *   
   * @param key 
   *         ReadProspectPersonKey - holds the concern role id of the prospect
   *         person concern role to be read.
   * 
   * @return The ReadProspectPersonHomeDetails object containing 
   *         the read details.
   *
   * @throws AppException
   *           Generic exception thrown by the application
   * @throws InformationalException
   *           Generic Informational
   *
   */
  public ReadProspectPersonHomeDetails readPersonHomePageDetails(ReadProspectPersonKey key) 
      throws AppException, InformationalException {
    // The home page details are read through the prospect person object using the concern role ID
    // from the key.
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    prospectPersonKey.concernRoleID = key.dtls.concernRoleID;
    
    // Invoke the bpo to obtain the home page details of the prospect person
    ProspectPersonHomeDetails prospectPersonHomeDetails = prospectPersonObj.
        readHomePageDetails(prospectPersonKey);
    
    ReadProspectPersonHomeDetails readProspectPersonHomePageDetails = new ReadProspectPersonHomeDetails();
    // The result is copied into the facade struct that the caller receives.
    readProspectPersonHomePageDetails.assign((Struct) prospectPersonHomeDetails);
    
    return readProspectPersonHomePageDetails; 
  }

  /**
   * Saves home page edits: validates the estimated age text, turns it into numbers, checks the
   * range, then updates the role and prospect person rows through modifyNonPDCDetails. A returned
   * message list is always empty.
   */
  @Override
  public InformationalMsgDetailsList modifyProspectPersonHomePageDetails(ProspectPersonHomePageDetails details) 
      throws AppException, InformationalException {
    ProspectPersonConcernRoleNonPDCDtls prospectPersonNonPDCDtls = 
        new ProspectPersonConcernRoleNonPDCDtls();
    
    // The digit-only check runs before the parse below, so Integer.parseInt only sees digit
    // strings; a digit string beyond int range would still throw NumberFormatException.
    validateProspectPersonEstimatedAge(details);
    
    // The text "0" becomes -1 and blank becomes 0, so an explicit zero counts as entered. For
    // example, from "0" and to "5" give -1 and 5, which passes every check.
    if("0".equals(details.estimatedFromAgeOpt)) {
      details.fromAge = -1;
    } else if(details.estimatedFromAgeOpt.isEmpty()) {
      details.fromAge = 0;
    } else {
      details.fromAge = Integer.parseInt(details.estimatedFromAgeOpt);
    }

    if("0".equals(details.estimatedToAgeOpt)) {
      details.toAge = -1;
    } else if(details.estimatedToAgeOpt.isEmpty()) {
      details.toAge = 0;
    } else {
      details.toAge = Integer.parseInt(details.estimatedToAgeOpt);
    }
    
    // Blank from with to "5" gives 0 and 5 and raises the from-age-required error; the reverse
    // raises the to-age-required error.
    if (0 != details.fromAge 
      && 0 == details.toAge) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_XFV_PROSPECT_PERSON_ESTIMATED_TO_AGE_MUST_BE_ENTERED_IF_ESTIMATED_FROM_AGE_IS_ENTERED),
        "a", 0);
    }
    
    if (0 != details.toAge
        && 0 == details.fromAge) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_XFV_PROSPECT_PERSON_ESTIMATED_FROM_AGE_MUST_BE_ENTERED_IF_ESTIMATED_TO_AGE_IS_ENTERED),
        "a", 0);
    }
    
    // A to-age below the from-age fails; an explicit zero stored as -1 is never above a positive
    // to-age.
    if (details.toAge < details.fromAge) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
            BPOPROSPECTPERSONREGISTRATION.ERR_AGE_RANGE_INCORRECT),
        "a", 0);
    }
    
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    concernRoleObj.read(concernRoleKey);
    
    // The stored role supplies the base fields and versionNo, and the home page details are then
    // copied over it.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    prospectPersonNonPDCDtls.concernRoleDtls.assign((Struct) concernRoleDtls);
    prospectPersonNonPDCDtls.concernRoleDtls.assign(details);
    // versionNo is restored from the row just read so the update is checked against the current
    // stored version.
    prospectPersonNonPDCDtls.concernRoleDtls.versionNo = concernRoleDtls.versionNo;
    prospectPersonNonPDCDtls.prospectPersonDtls.assign(details);
    prospectPersonNonPDCDtls.concernRoleID = details.concernRoleID;
    // The role type is forced to PROSPECTPERSON after the assigns, so the copied details cannot
    // change it.
    prospectPersonNonPDCDtls.concernRoleDtls.concernRoleType = CONCERNROLETYPE.PROSPECTPERSON;
    
    // Rows are updated through modifyNonPDCDetails, which adds its own security and sensitivity
    // checks before writing.
    modifyNonPDCDetails(prospectPersonNonPDCDtls);
    
    return new InformationalMsgDetailsList();
  }

  /**
   * This method validates the prospect person's estimated age fields
   * <p>
   * The following validations are performed.
   * <ul>
   * <li>Each estimated age field must contain only digits; otherwise an error
   * is added for that field.
   * </ul>
   * 
   * @param prospectPersonHomePageDetails
   *          the prospect person home page details information
   * @throws AppException
   *           Standard App Exception
   * @throws InformationalException
   *           A collection of informational messages if any raised.
   */
  protected void validateProspectPersonEstimatedAge(
      final ProspectPersonHomePageDetails prospectPersonHomePageDetails)
      throws AppException, InformationalException {

    // Both fields are checked and any errors are added to the transaction's informational manager
    // before failOperation is called, so both messages can be collected in one pass.
    final InformationalManager informationalManager = TransactionInfo
        .getInformationalManager();

    // Create a regex to match all digits.
    String NUMERIC_PATTERN = "[\\d]*";

    // The pattern allows zero or more digits, so a blank field passes and is treated as not given
    // by the caller; text like "4a" or "-3" adds the whole-number error.
    if (!Pattern.matches(NUMERIC_PATTERN, prospectPersonHomePageDetails.estimatedFromAgeOpt)) {
      final LocalisableString infoMessage = new LocalisableString(
          BPOPROSPECTPERSONREGISTRATION.ERR_FV_PROSPECT_PERSON_ESTIMATED_FROM_AGE_MUST_BE_A_WHOLE_NUMBER);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
          infoMessage, "", InformationalElement.InformationalType.kError, "a",
          0);
    }

    if (!Pattern.matches(NUMERIC_PATTERN, prospectPersonHomePageDetails.estimatedToAgeOpt)) {
      final LocalisableString infoMessage = new LocalisableString(
          BPOPROSPECTPERSONREGISTRATION.ERR_FV_PROSPECT_PERSON_ESTIMATED_TO_AGE_MUST_BE_A_WHOLE_NUMBER);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
          infoMessage, "", InformationalElement.InformationalType.kError, "a",
          0);
    }
    // failOperation is called unconditionally after both checks; it acts on whatever errors the
    // checks above added.
    informationalManager.failOperation();
  }
}
