package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;
import norvora.core.impl.AllocateParticipantID;
import norvora.core.impl.EnvVars;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculatorFactory;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.RegistrationIDDetails;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.PersonPDCDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Configuration;
import java.util.Map;
import java.util.Set;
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
import norvora.core.impl.NorvoraConst;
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
import norvora.core.struct.SearchCRTypeAltIDType;
import norvora.message.BPOMAINTAINCONCERNROLEALTID;
import norvora.message.BPOPERSONREGISTRATION;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.fact.PDCEmailAddressFactory;
import norvora.pdc.fact.PDCPhoneNumberFactory;
import norvora.pdc.fact.ParticipantDataCaseFactory;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.MultipleRecordException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.FrequencyPattern;
import norvora.util.type.StringHelper;
import norvora.codetable.COMMUNICATIONMETHOD;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.GENDER;
import norvora.codetable.LANGUAGE;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceTypeKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.PersonKey;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import java.util.List;
import norvora.codetable.LOCATIONSTATUS;
import norvora.codetable.impl.RELATIONSHIPTYPECODEEntry;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.fact.LocationFactory;
import norvora.core.fact.MaintainDeductionItemsFactory;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.intf.Location;
import norvora.core.intf.MaintainDeductionItems;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.ConcernRoleID;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.core.struct.SensitivityCode;
import norvora.message.BPOMAINTAINPERSON;
import norvora.message.BPOVALIDATEPERSONDETAILS;
import norvora.message.GENERALCONCERN;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETYPECODE;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.MaintainConcernRoleEmailFactory;
import norvora.core.fact.MaintainPersonNamesAssistantFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.fact.ValidatePersonDetailsFactory;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.MaintainConcernRoleEmail;
import norvora.core.intf.MaintainPersonNamesAssistant;
import norvora.core.intf.PhoneNumber;
import norvora.core.intf.ValidatePersonDetails;
import norvora.core.struct.AddressLine;
import norvora.core.struct.AddressLineList;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.MaintainEmailKey;
import norvora.core.struct.MaintainPersonNameKey;
import norvora.core.struct.NameDetails;
import norvora.core.struct.PhoneNumberDtls;
import norvora.message.BPOMAINTAINCONCERNROLEEMAIL;
import norvora.message.BPOMAINTAINCONCERNROLEPHONE;
import norvora.message.BPOREFLECTION;
import norvora.util.type.struct.Struct;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import norvora.core.events.PROSPECTPERSON;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.MaintainConcernRoleAddressFactory;
import norvora.core.fact.MaintainPhoneNumberFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.intf.MaintainConcernRoleAddress;
import norvora.core.intf.MaintainPhoneNumber;
import norvora.core.intf.ProspectPerson;
import norvora.core.struct.AddressDetails;
import norvora.core.struct.AddressForConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.core.struct.GetPhoneNumberKey;
import norvora.core.struct.MaintainAddressKey;
import norvora.core.struct.MaintainAdminConcernRoleDetails;
import norvora.core.struct.PhoneNumberDetails;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.codetable.PARTICIPANTDATACASETYPE;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.PDCEvidenceTypeKey;
import norvora.core.struct.ConcernRoleAlternateIDDtlsStruct1;
import norvora.core.struct.ConcernRoleAlternateIDKeyStruct1;
import norvora.evidence.impl.EvidenceTypeFactory;
import norvora.evidencetypeslink.facade.fact.EvidenceTypesLinkFactory;
import norvora.evidencetypeslink.facade.intf.EvidenceTypesLink;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetails;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetailsList;
import norvora.util.type.NotFoundIndicator;
import java.util.HashSet;
import norvora.codetable.CASESTATUS;
import norvora.codetable.COMMUNICATIONSTATUS;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleCommunicationFactory;
import norvora.core.fact.ConcernRoleContactFactory;
import norvora.core.fact.MaintainConcernRoleCommFactory;
import norvora.core.fact.MaintainContactsFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRoleCommunication;
import norvora.core.intf.ConcernRoleContact;
import norvora.core.intf.MaintainConcernRoleComm;
import norvora.core.intf.MaintainContacts;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.infrastructure.assessment.impl.DeterminationCalculator;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.sl.struct.RedetermineTranslatorStruct;
import norvora.core.struct.CaseIDStartEndDateList;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.CommunicationDetails;
import norvora.core.struct.ConRoleIDStatus;
import norvora.core.struct.ConcernContactRMultiDtls;
import norvora.core.struct.ConcernRoleCommunicationDtlsList;
import norvora.core.struct.ConcernRoleContactDtls;
import norvora.core.struct.ConcernRoleContactDtlsList;
import norvora.core.struct.ContactConcernRoleIDKey;
import norvora.core.struct.ContactReadKey;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.DetermineEligibilityKey;
import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.core.struct.PersonNonPDCDtls;
import norvora.core.struct.PhoneForConcernRoleKey;
import norvora.core.struct.ReadConcernRoleCommKey;
import norvora.core.struct.SearchByConcernRoleDateRangeKey;
import norvora.message.GENERALCASE;
import norvora.util.exception.InformationalElement;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.MaintainPersonAssistantFactory;
import norvora.core.fact.ValidateConcernRoleRelationshipFactory;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.MaintainPersonAssistant;
import norvora.core.intf.ValidateConcernRoleRelationship;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.MaintainConcernRoleKey;
import norvora.core.struct.PersonModifyDtls;
import norvora.message.BPOCASEEVENTS;
import norvora.util.exception.LocalisableString;
import norvora.codetable.impl.CONCERNROLESTATUSEntry;
import norvora.core.struct.AlternateIDReadmultiDtls;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleNameAndAlternateID;
import norvora.core.struct.SearchByReferenceNumberDtls;
import norvora.core.struct.SearchByReferenceNumberDtlsList;
import norvora.core.struct.SearchForAltIDKey;
import norvora.message.BPOPROSPECTPERSONREGISTRATION;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.ParticipantIDEvidenceTypeStatusesKey;
import norvora.core.sl.infrastructure.struct.EvidenceKey;
import norvora.core.struct.AlternateNameReadMultiKey;
import norvora.core.struct.ConcernRoleAlternateIDRMKey;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.core.struct.ReadConcernRoleCommExcKey;
import norvora.core.fact.AdministrationConcernRoleFactory;
import norvora.core.fact.LocationBasedSecurityFactory;
import norvora.core.fact.MaintainAdminConcernRoleAssistantFactory;
import norvora.core.fact.MaintainConcernRoleRelationshipsFactory;
import norvora.core.fact.UsersFactory;
import norvora.core.intf.AdministrationConcernRole;
import norvora.core.intf.MaintainAdminConcernRoleAssistant;
import norvora.core.intf.MaintainConcernRoleRelationships;
import norvora.core.intf.Users;
import norvora.core.struct.AdminConcernRoleRMDetailsList;
import norvora.core.struct.CaseClientSecurityResult;
import norvora.core.struct.ClientSecurityKey;
import norvora.core.struct.GetCurrentOwnerKey;
import norvora.core.struct.MaintainAdminConcernRoleRMDtlsList;
import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.core.struct.MaintainConcernRoleRelationshipKey;
import norvora.core.struct.ReadCitizenshipKey;
import norvora.core.struct.ReadForeignResidencyKey;
import norvora.core.struct.ReadPersonHomePageNonPDCDtls;
import norvora.core.struct.UsersKey;
import norvora.message.BPOMAINTAINADMINCONCERNROLE;
import norvora.message.PDCEVIDENCEVALIDATIONS;
import norvora.pdc.fact.PDCRelationshipsFactory;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.pdc.struct.ReadPersonHomePageDetails;
import norvora.pdc.struct.ReadPersonKey;

/**
 * Logic for managing PDC person information.
 */
public abstract class PDCPerson extends norvora.pdc.base.PDCPerson {

  protected static final int kIndexInitials = 0;

  /**
   * Reference number generators keyed by participant type. Only the "PERSON" entry is read, once
   * on each pass of the number-generating loops in insertPDCPerson and insertPerson. The map must
   * hold that entry, because the value returned by get is dereferenced directly and a null would
   * fail there.
   */
  @Inject
  private Map<String, AllocateParticipantID> allocateParticipantIDMap;

  /**
   * provider to LogIntf implementation.
   */
  @Inject
  protected Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  /** Factory to create Determiner interface */
  @Inject
  protected DeterminationCalculatorFactory determinationCalculatorFactory;

  /**
   * Finds the active evidence type definition for a type code. etVerDefDAO then supplies the
   * version of that definition that fixes the attribute set of each new dynamic evidence record.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;


  /**
   * Returns the evidence type version active at a given date. The create methods always pass the
   * current date, so a new record gets the attributes of the version in force today.
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Extension hooks run after the standard contact preference attributes are filled, each
   * receiving the same dynamic evidence object, so a hook that runs later can override a value set
   * by an earlier one. When the set is empty, the keys these hooks need are not even built.
   */
  @Inject
  private Set<PDCContactPreferencesEvidencePopulator> pdcContactPreferencesEvidencePopulators;

  /**
   * Hooks that may adjust gender evidence after the gender code is set. They run both when the
   * record is created and when an existing record is modified.
   */
  @Inject
  private Set<PDCGenderEvidencePopulator> pdcGenderEvidencePopulators;

  /**
   * Hooks that may adjust birth-and-death evidence after names and dates are set. They receive a
   * PersonDtls built from the caller's details, not the stored person.
   */
  @Inject
  private Set<PDCBirthAndDeathEvidencePopulator> pdcBirthAndDeathEvidencePopulators;

  /**
   * Attribute through which birth-and-death and gender evidence point at the case participant
   * role. The methods pass the same text as a literal string, so changing this constant alone
   * changes nothing.
   */
  static final String kPersonAttrName = "person";

  /**
   * Attribute through which contact preference evidence, and every type copied during PDC prospect
   * conversion except birth-and-death and gender, points at the case participant role.
   */
  static final String kParticipantAttrName = "participant";

  /**
   * Birth-and-death attribute that receives the person's birthName.
   */
  static final String kBirthLastNameAttrName = "birthLastName";

  /**
   * Birth-and-death attribute that receives motherBirthSurname.
   */
  static final String kMothersBirthLastNameAttrName = "mothersBirthLastName";

  /**
   * Birth-and-death attribute that is set only for a non-zero date. It is also the value compared
   * with the stored person's date of birth when choosing which active record to modify.
   */
  static final String kDateOfBirthAttrName = "dateOfBirth";

  /**
   * Birth-and-death attribute that is set to an empty value when the date of death is zero.
   */
  static final String kDateOfDeathAttrName = "dateOfDeath";

  /**
   * Gender evidence attribute that holds a GENDER code table item. Its raw value is compared with
   * the stored gender code to pick the record to modify.
   */
  static final String kGenderAttrName = "gender";

  /**
   * Contact preference attribute that holds a LANGUAGE code table item. Together with
   * preferredCommunication it identifies the record to modify.
   */
  static final String kPreferredLanguageAttrName = "preferredLanguage";

  /**
   * Contact preference attribute that holds a COMMUNICATIONMETHOD code table item.
   */
  static final String kPreferredCommunicationAttrName = "preferredCommunication";

  /**
   * Free-text contact preference attribute copied from the details' comments.
   */
  static final String kCommentsAttrName = "comments";

  /**
   * Default class constructor.
   */
  public PDCPerson() {
    super();
    // The factories construct instances of this class with new, so the @Inject fields above stay
    // null until injectMembers fills them from the Guice injector. Each method that reads those
    // fields depends on this call.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   *
   * @see norvora.pdc.base.PDCPerson#insert(norvora.pdc.struct.PDCPersonDetails)
   *
   */
  @Override
  public RegistrationIDDetails insert(final PDCPersonDetails details)
    throws AppException, InformationalException {
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // The environment flag chooses storage. When it is on, person facts go onto the participant
    // data case as dynamic evidence; when it is off, concern role, person and address records are
    // written as core evidence. Within each branch, prospectPersonInd chooses conversion of the
    // existing prospect named by details.concernRoleID over a fresh registration.
    if (Configuration.getBooleanProperty(EnvVars.ENV_PDC_ENABLED)) {
      if (details.prospectPersonInd) {
        registrationIDDetails = createPDCPersonFromProspect(details);
      } else {
        registrationIDDetails = createPDCPerson(details);
      }
    } else {
      if (details.prospectPersonInd) {
        registrationIDDetails = createPersonFromProspect(details);
      } else {
        registrationIDDetails = createPerson(details);
      }
    }

    // For a fresh registration, concernRoleID is the newly drawn ID. After a prospect conversion
    // it is the prospect's own ID, which now belongs to the person.
    return registrationIDDetails;
  }

  @Deprecated
  private RegistrationIDDetails createPDCPerson(
    final PDCPersonDetails personDetails)
    throws AppException, InformationalException {

    PersonPDCDetails details = new PersonPDCDetails();
    // assign copies the fields the two structs share, so only those fields reach insertPDCPerson.
    details.assign(personDetails);

    return this.insertPDCPerson(details);
  }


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
    // Filled at the very end with the new concern role ID and the primary alternate ID that was
    // stored.
    RegistrationIDDetails registrationIDDetails = new RegistrationIDDetails();
    boolean altIDExist, isAlternateReferenceNo;
    // Create new objects
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();

    // With the ISU flag on, the registration is first handed to registerPerson of the named
    // factory through reflection. Its result is discarded and registration here continues. An
    // exception raised inside that method reaches the caller as an AppException.
    if (Configuration.getBooleanProperty(EnvVars.ENV_ISU_INSTALLED)) {
      String className = "norvora.isu.sl.fact.ISUPersonRegistrationFactory";
      String methodName = "registerPerson";
      PersonRegistrationDetails personRegistrationDetails = new PersonRegistrationDetails();
      personRegistrationDetails.assign(details);
      Object[] arguments = { personRegistrationDetails };
      Class<?>[] parameterTypes = { PersonRegistrationDetails.class };
      // A missing class or method comes back as a RuntimeException. An inaccessible method returns
      // null, which is ignored here.
      performReflection(className, methodName, arguments, parameterTypes);
    }

    PDCPersonDetails pdcPersonDetails = new PDCPersonDetails();
    // Checks run before any record exists: registration date present and not in the future, and a
    // preferred public office that is neither closed nor cancelled.
    pdcPersonDetails.assign(details);
    // Validate the registration details
    validateRegisterPersonDetails(pdcPersonDetails);

    Concern concernObj = ConcernFactory.newInstance();
    ConcernDtls concernDtls = new ConcernDtls();
    // Records whether the concern was created here. Only such a concern is renamed later from the
    // registered name, because its name cannot be known until the alternate name exists.
    boolean concernCreatedInd = false;

    // A caller can attach the person to an existing concern by passing its ID. Zero means a
    // concern is created now, with no name and today's system date as its creation date.
    if (details.concernID == 0) {
      concernDtls.concernID = uniqueIDObj.getNextID();
      concernDtls.creationDate = TransactionInfo.getSystemDate();
      concernObj.insert(concernDtls);

      // Written back so that concernRoleDtls.assign(details) below carries the new concern ID onto
      // the concern role.
      details.concernID = concernDtls.concernID;
      concernCreatedInd = true;
    }

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls
      = new ConcernRoleAlternateIDDtls();
    ConcernRoleAlternateReadKey concernRoleAlternateReadKey
      = new ConcernRoleAlternateReadKey();
    // Stays true only while a generated number is taken, which keeps the generating loop going.
    // The supplied-ID branch also clears it when its last check finds no clash, but that branch
    // does not loop on it.
    altIDExist = true;
    // Controls whether the final check against the primary alternate IDs of all concern roles
    // runs. Each earlier check that is disabled, or that finds no clash, sets it true.
    boolean recordNotFound = false;
    String alternatePersonRefNo = "";

    // Alternate ID type of the primary alternate ID
    AlternateIDTypeCodeKey alternateIDTypeCodeKey = new AlternateIDTypeCodeKey();
    // An empty type is defaulted later: to PERSON_REFERENCE_NUMBER for a supplied ID and to
    // REFERENCE_NUMBER for a generated one.
    alternateIDTypeCodeKey.typeCode = details.primaryAlternateIDTypeCodeOpt;

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
    ValidationManager validationManagerObj = ValidationManagerFactory
      .getManager();

    // Supplied-ID branch. Up to three checks run in order, each only when ValidationManager
    // reports it enabled, and each reports a clash through throwWithLookup. For example, an ID
    // already held by another person under the same type fails the first check, and an ID already
    // used as any concern role's primary alternate ID fails the third.
    if (details.primaryAlternateID.length() != 0) {
      alternatePersonRefNo = details.primaryAlternateID;
      if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
        alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
      }

      // Check whether another person already holds this alternate ID
      // of this type
      alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
      alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
      // Overlap check: any NORMAL alternate ID with this value and type held by a concern role of
      // type PERSON counts as a clash. The message argument is the PERSON description from the
      // concern role type code table.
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

        // A single matching row is enough to raise the overlap error. An empty result means the
        // value is free among persons.
        if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {

          final AppException ae = new AppException(
            BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);

          ae.arg(
            CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME, CONCERNROLETYPE.PERSON));

          ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 16);
        } else {

          recordNotFound = true;
        }

      } else {
        // With the overlap check disabled, the value is treated as free so far and the later
        // checks decide.
        recordNotFound = true;
      }

      // Exact-match check on value, type and NORMAL status. One row with the same value is a
      // clash, several rows raise the same error through a direct throw rather than through
      // throwWithLookup, and no row marks the value unused.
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
          // Several rows holding this value mean it is certainly taken, so the error is built with
          // the value as its argument and thrown at once.
          AppException ae = new AppException(
            BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
          ae.arg(details.primaryAlternateID);
          throw ae;
        } catch (RecordNotFoundException e) {
          // No row under this type and value: the ID is free within its type.
          recordNotFound = true;
        }
      } else {
        recordNotFound = true;
      }
      // Final check: the ID must not already be the primaryAlternateID of any concern role of any
      // type, looked up with the default concern role status code.
      if (recordNotFound) {
        concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
        concernRoleAlternateReadKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
        // Only a row whose primaryAlternateID equals the ID exactly counts as a clash.
        // RecordNotFoundException is the path that accepts the ID.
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
            // No concern role uses the ID as its primary alternate ID, so the supplied value is
            // accepted.
            altIDExist = false;
          }
        } else {
          // With the primary-ID check disabled, the supplied value is accepted without this read.
          altIDExist = false;
        }
      }
    } else {

      isAlternateReferenceNo = true;
      // Generate reference numbers until one is found that is not in use
      while (altIDExist) {
        // Each pass draws a fresh number. A number already used as an alternate ID of this type,
        // or as some concern role's primary alternate ID, sends the loop round again. For example,
        // if the first number drawn is held by another record and the second is free, the second
        // becomes the reference number.
        alternatePersonRefNo = allocateParticipantIDMap.get("PERSON")
          .getNextID();

        // The default type is applied on the first pass only; later passes find the type already
        // set.
        if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
          alternateIDTypeCodeKey.typeCode = CONCERNROLEALTERNATEID.REFERENCE_NUMBER;
        }
        alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
        alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

        // Reset on every pass so that a not-found result for an earlier number cannot carry over
        // to the next one.
        recordNotFound = false;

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
          // No row has this number under this type, so the number may still be free.
          recordNotFound = true;
        }
        // When several rows matched, no branch ran and recordNotFound is still false here. Nothing
        // changes, and the loop draws the next number.
        if (recordNotFound) {
          // The number is accepted only when no concern role holds it as its primary alternate ID.
          // A successful read means it is taken, so the loop continues.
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
              // Ends the loop with alternatePersonRefNo holding the accepted number.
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
    // A placeholder address built from the default locale's address data gives the concern role a
    // primaryAddressID at insert time. It is removed once the real primary address has been
    // inserted through PDCAddress.
    AddressDtls addressDtls = new AddressDtls();
    // Get the default Locale address data
    AddressData addressDataObj = AddressDataFactory.newInstance();
    OtherAddressData addressData = addressDataObj.getAddressDataForLocale();

    // Create primaryAddress with default locale information
    addressDtls.addressData = addressData.addressData;
    // insert fills addressDtls.addressID, which the next line keeps for the concern role and for
    // the later removal.
    addressObj.insert(addressDtls);
    long primaryAddressID = addressDtls.addressID;

    // Create the concern role object for individuals
    // Update the concern role details object
    concernRoleDtls.assign(details);
    // Shared fields were copied from details just before this line, so the assignments from here
    // on override anything assign set.
    concernRoleDtls.concernRoleID = uniqueIDObj.getNextID();
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
    // setup the creation date as now
    concernRoleDtls.creationDate = TransactionInfo.getSystemDate();
    concernRoleDtls.registrationDate = details.registrationDate;
    // Start and end dates of the concern role mirror the dates of birth and death. A zero death
    // date leaves the role with no end.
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
    // New persons always start at the default sensitivity. The caller's sensitivity field is not
    // used on this path.
    concernRoleDtls.sensitivity = SENSITIVITY.DEFAULTCODE;

    // If deceased is set then we need to set the status code
    if (details.dateOfDeathVerInd && !details.dateOfDeath.isZero()) {
      // Only a verified, non-zero date of death closes the role. An unverified date is still
      // stored as endDate, but the role stays CURRENT.
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
    } else {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CURRENT;
    }
    // set the preferred communication method "from date", if the details
    // define the method
    if (details.prefCommMethod.length() > 0) {
      // The from-date for the preferred communication method is set only when a method is given,
      // and it starts on the registration date.
      concernRoleDtls.prefCommFromDate = details.registrationDate;
    }
    // insert the concern role
    concernRoleObj.pdcInsert(concernRoleDtls);
    // Written back so that every later assign from details, and pdcPersonDetails, carries the new
    // concern role ID onto names, phone and evidence.
    details.concernRoleID = concernRoleDtls.concernRoleID;

    // Create a participant data case for the participant being registered.
    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj = ParticipantDataCaseFactory
      .newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;
    // The participant data case must exist before any PDC child record or evidence, because those
    // records are stored on it. The evidence methods find it again through PDCUtil by concern role
    // ID.
    participantDataCaseObj.createParticipantDataCase(concernRoleKey);

    // Create objects for secondary side maintenance
    // Create the participant alternate name object
    norvora.pdc.intf.PDCAlternateName pdcAlternateName = PDCAlternateNameFactory
      .newInstance();
    // Shared fields such as title, forenames, surname and initials come from details. The name
    // type is forced to REGISTERED and comments are blank.
    ParticipantAlternateNameDetails nameDetails = new ParticipantAlternateNameDetails();
    nameDetails.assign(details);
    nameDetails.concernRoleID = concernRoleDtls.concernRoleID;
    nameDetails.nameType = ALTERNATENAMETYPE.REGISTERED;
    nameDetails.comments = "";
    // The registered name is inserted before the person record, which needs the returned key as
    // primaryAlternateNameID.
    AlternateNameKey alternateNameKey = pdcAlternateName.insert(nameDetails);

    // Only a concern created here is renamed. Its name becomes the fullName of the stored name
    // record, read back because details carries no full name.
    if (concernCreatedInd) {
      final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
      final AlternateNameDtls alternateNameDtls = alternateNameObj
        .read(alternateNameKey);
      final ConcernKey concernKey = new ConcernKey();

      concernKey.concernID = concernDtls.concernID;
      concernDtls.name = alternateNameDtls.fullName;
      // The concern struct still holds the values inserted above, so only its name changes.
      concernObj.modify(concernKey, concernDtls);
    }

    // create the person object
    Person personObj = PersonFactory.newInstance();
    PersonDtls personDtls = new PersonDtls();
    // Person fields shared with details come first; the name ID, primary alternate ID and concern
    // role ID are then set explicitly.
    personDtls.assign(details);

    // Now update the primary alt name ID
    personDtls.primaryAlternateNameID = alternateNameKey.alternateNameID;
    // The settled alternate ID, whether supplied or generated, also becomes the person's
    // primaryAlternateID.
    personDtls.primaryAlternateID = alternatePersonRefNo;
    personDtls.concernRoleID = concernRoleDtls.concernRoleID;

    // work out the calculated payment date based on the frequency
    if (personDtls.paymentFrequency.length() != 0) {

      // The next payment date is the next occurrence of the frequency pattern counted from the
      // current date. An empty frequency leaves it as assign set it.
      String frequencyPattern = personDtls.paymentFrequency;

      personDtls.nextPaymentDate = new FrequencyPattern(frequencyPattern)
        .getNextOccurrence(Date.getCurrentDate());
    }
    // finally insert the person
    personObj.pdcInsert(personDtls);

    // update the participant name object now that the person has been created
    nameDetails.alternateNameID = alternateNameKey.alternateNameID;
    // The name record was inserted before the person existed; it is modified now, with its own ID
    // filled in, so it is saved again once the person record is present.
    pdcAlternateName.modify(nameDetails);

    pdcPersonDetails = new PDCPersonDetails();

    // Rebuilt from details so that it carries the new concern role and concern IDs, which the
    // evidence methods use to locate the PDC.
    pdcPersonDetails.assign(details);

    // Create birth and death evidence
    createBirthAndDeathEvidence(pdcPersonDetails);

    // insert the address into the participant
    norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
    // The residential address is typed PRIVATE, starts on the registration date and has no end
    // date.
    ParticipantAddressDetails addressDetails = new ParticipantAddressDetails();

    addressDetails.concernRoleID = concernRoleDtls.concernRoleID;
    addressDetails.addressData = details.addressData;
    addressDetails.startDate = details.registrationDate;
    addressDetails.endDate = Date.kZeroDate;
    addressDetails.statusCode = RECORDSTATUS.NORMAL;
    addressDetails.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;
    // Inserted with primaryAddressInd set. The placeholder address is removed only after this
    // insert.
    addressDetails.primaryAddressInd = true;
    pdcAddress.insert(addressDetails);
    // Cleared so that the mailing address inserted next is not marked primary.
    addressDetails.primaryAddressInd = false;
    // cleanup the placeholder primary address
    AddressKey addressKey = new AddressKey();

    // Deletes the locale placeholder row inserted at the start of address handling.
    addressKey.addressID = primaryAddressID;
    addressObj.remove(addressKey);
    // Create mailing address, if required
    addressDetails.primaryAddressInd = false;
    // addressIndicator means the mailing address equals the residential one, so the same address
    // data is inserted again as MAILING. Otherwise a MAILING address is inserted only when isEmpty
    // reports the separate mailing data as non-empty.
    if (details.addressIndicator) {
      addressDetails.addressData = details.addressData;
      addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;

      pdcAddress.insert(addressDetails);
    } else {
      OtherAddressData otherAddressData = new OtherAddressData();

      otherAddressData.addressData = details.mailingAddressData;
      // The emptiness test is delegated to Address.isEmpty on the raw mailing data, without the
      // country stripping done in insertPerson.
      EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);

      if (!emptyIndStruct.emptyInd) {
        addressDetails.addressData = details.mailingAddressData;
        addressDetails.typeCode = CONCERNROLEADDRESSTYPE.MAILING;
        pdcAddress.insert(addressDetails);
      }
    }
    // Create gender and contact preferences evidence
    createGenderEvidence(pdcPersonDetails);
    // Gender and birth-and-death evidence are always created. Contact preference evidence is
    // created only when at least one of language, communication method or comments is non-empty.
    if (!details.preferredLanguage.isEmpty()
      || !details.prefCommMethod.isEmpty() || !details.comments.isEmpty()) {

      createContactPreferencesEvidence(pdcPersonDetails);
    }

    // process the alternate ids (starting with the primary)
    norvora.pdc.intf.PDCAlternateID pdcAlternateID = PDCAlternateIDFactory
      .newInstance();
    // The primary alternate ID record stores the settled number under the resolved type, from the
    // registration date with no end.
    ParticipantAlternateIDDetails primaryAlternateIDDetails = new ParticipantAlternateIDDetails();

    primaryAlternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
    primaryAlternateIDDetails.alternateID = alternatePersonRefNo;
    primaryAlternateIDDetails.startDate = details.registrationDate;
    primaryAlternateIDDetails.endDate = Date.kZeroDate;
    primaryAlternateIDDetails.statusCode = RECORDSTATUS.NORMAL;
    // The type resolved during the uniqueness checks, including any default that was applied.
    primaryAlternateIDDetails.typeCode = alternateIDTypeCodeKey.typeCode;
    pdcAlternateID.insert(primaryAlternateIDDetails);

    // Process the alternate ids
    for (AlternateIDAndType altIDType : details.personAltIDTypeList.dtls) {
      // For each of these, create a new alternate id
      ParticipantAlternateIDDetails alternateIDDetails = new ParticipantAlternateIDDetails();

      // Each additional ID is stored as given, with NORMAL status from the registration date. The
      // uniqueness checks run on the primary ID are not repeated for these.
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

      // Phone fields come from details by assign; type, dates and comments are then set
      // explicitly.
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

      // Email address and type come straight from details, from the registration date with no end.
      participantEmailAddressDetails.emailAddress = details.contactEmailAddress;
      participantEmailAddressDetails.typeCode = details.contactEmailType;
      participantEmailAddressDetails.startDate = details.registrationDate;
      participantEmailAddressDetails.endDate = Date.kZeroDate;
      pdcEmailAddress.insert(participantEmailAddressDetails);
    }

    // Read on every registration; it must be non-null because equalsIgnoreCase is called on it
    // below.
    String raiseEventInd = Configuration.getProperty(
      EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);
    // The indigenous event is raised only for an indigenous person and only when the property
    // equals NorvoraConst.kYES, ignoring case. Only the event key is set.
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

      // Any single non-empty foreign residency field triggers creation, so, for example, a country
      // with zero dates still creates a record.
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

      // Citizenship follows the same rule: any one of country, reason or a non-zero date creates
      // the record.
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

      // A communication exception is created when any of method, reason or dates is given. The
      // method code becomes the exception's typeCode.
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

    // The registering program user becomes the owner from today, recorded with the USER org object
    // type.
    adminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    adminConcernRoleDetails.startDate = Date.getCurrentDate();
    adminConcernRoleDetails.orgObjectType = ORGOBJECTTYPEEntry.USER.getCode();
    maintainAdminConcernRoleObj.createConcernRoleOwner(
      maintainAdminConcernRoleKey, adminConcernRoleDetails);

    // All done, so return the registration details
    registrationIDDetails.alternateID = primaryAlternateIDDetails.alternateID;
    registrationIDDetails.concernRoleID = concernRoleDtls.concernRoleID;

    return registrationIDDetails;
  }


  /**
   * this method writes the BirthAndDeathInfo evidence assigns the values to the dynamic evidence attributes 
   * @param details to be read from which the values for all the atributes are stored
   */
  private void createBirthAndDeathEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    // Evidence is not linked to the concern role directly. It is linked to the case participant
    // role on the person's PDC, which is looked up from the concern role.
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Supplies both the PDC case ID for the descriptor and the case participant role ID for the
    // link attribute.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // to get the active evidence type version of the BirthAndDeathInfo evidence
    eType.evidenceType = PDCConst.PDCBIRTHANDDEATH;
    // Attributes come from the version of the evidence type active today, so which attributes must
    // be set depends on that version.
    EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    // The lookup date is the current date, not the registration date.
    EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());
    // A new record holding the attributes of that version, with values filled by the steps below.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);
    // Birth-and-death evidence names its link attribute "person", and the converter stores the
    // participant role ID in it.
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute("person");
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);
    // setting BirthAndDeathEvidence detials to the dynamic evidence attibute
    assignBirthAndDeathEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);
    // The same evidence controller call creates both the descriptor and the dynamic evidence
    // record.
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    // The descriptor belongs to the PDC and to the person, and is received today.
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    // assign copies the shared descriptor fields. participantID is then set on the target itself,
    // followed by change reason REPORTEDBYCLIENT.
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    // Every evidence record created or modified in this class for PDC types uses this change
    // reason.
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    // The dynamic evidence object is stored against the descriptor built above.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

  }

  /**
   * assigns the details of BirthAndDeathEvidence details to th dynamic evidence attributes
   * @param details to be read from which the values for all the atributes are stored
   * @param pdcCaseIDCaseParticipantRoleID to get the case ID and case participant role ID
   * @param dynamicEvidenceDataDetails to set the details of the attributes
   */
  private void assignBirthAndDeathEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final PDCPersonDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // birth lastname is set to dynamic attribute "birthLastName"
    DynamicEvidenceDataAttributeDetails birthLastName =
      dynamicEvidenceDataDetails
        .getAttribute("birthLastName");
    // The birth name is stored as given, including when it is empty.
    DynamicEvidenceTypeConverter.setAttribute(birthLastName,
      details.birthName);
    // mothers birth last name is set to dynamic attribute "mothersBirthLastName"
    DynamicEvidenceDataAttributeDetails mothersBirthLastName =
      dynamicEvidenceDataDetails
        .getAttribute("mothersBirthLastName");
    // The mother's birth surname is taken from motherBirthSurname.
    DynamicEvidenceTypeConverter.setAttribute(mothersBirthLastName,
      details.motherBirthSurname);
    // A zero date is stored as an empty value rather than converted, so the attribute reads as
    // unset instead of holding a zero date.
    DynamicEvidenceDataAttributeDetails dateOfBirth =
      dynamicEvidenceDataDetails
        .getAttribute("dateOfBirth");
    // setting of date of birth (if it exists) to the correspponding evidence attribute
    if (!details.dateOfBirth.isZero()) {
      // The date is converted to the attribute's stored form.
      DynamicEvidenceTypeConverter.setAttribute(dateOfBirth,
        details.dateOfBirth);
    } else {
      // No date of birth: the attribute is cleared.
      dateOfBirth.setValue("");
    }
    DynamicEvidenceDataAttributeDetails dateOfDeath =
      dynamicEvidenceDataDetails
        .getAttribute("dateOfDeath");
    // setting of date of death (if it exists) to the correspponding evidence attribute
    if (!details.dateOfDeath.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(dateOfDeath,
        details.dateOfDeath);
    } else {
      dateOfDeath.setValue("");
    }

    // The populator keys are built only when at least one hook exists. The hooks run after the
    // defaults, so any value they set wins.
    if (!pdcBirthAndDeathEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();

      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      PersonDtls personDtls = new PersonDtls();

      // Only fields shared with PersonDtls reach the hooks; this is the caller's data, not the
      // stored person.
      personDtls.assign(details);

      // Each hook gets the same evidence object, so hooks run in the iteration order of the
      // injected set and a later hook sees an earlier hook's changes.
      for (PDCBirthAndDeathEvidencePopulator pdcBirthAndDeathEvidencePopulator : pdcBirthAndDeathEvidencePopulators) {
        pdcBirthAndDeathEvidencePopulator.populatePerson(concernRoleKey,
          caseIDKey, personDtls, dynamicEvidenceDataDetails);

      }

    }

  }

  /**
   * this method writes the GenderEvidence assigns the values to the dynamic evidence attributes 
   * @param details to be read from which the values for all the atributes are stored
   */
  private void createGenderEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Same lookup as for birth-and-death evidence: the PDC case and the participant role on it.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // to get the active evidence type version of the GenderEvidence
    eType.evidenceType = PDCConst.PDCGENDER;
    // The gender type's definition and today's version determine the attributes of the new record.
    EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);
    // Gender evidence also links through the "person" attribute.
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute("person");
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);
    // Sets gender and runs the gender hooks before the record is stored.
    assignGenderEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    // The dynamic object carries the gender and link attributes; the descriptor carries case,
    // participant, received date and reason.
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    // The record is inserted without checking for an existing gender record; callers choose
    // between create and modify themselves.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  /**
   * assigns the details of GenderEvidence details to th dynamic evidence attributes
   * @param details to be read from which the values for all the atributes are stored
   * @param pdcCaseIDCaseParticipantRoleID to get the case ID and case participant role ID
   * @param dynamicEvidenceDataDetails to set the details of the attributes
   */

  private void assignGenderEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final PDCPersonDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    // The attribute is looked up by the literal name "gender".
    DynamicEvidenceDataAttributeDetails gender =
      dynamicEvidenceDataDetails
        .getAttribute("gender");
    // The code is wrapped in a code table item for the GENDER table so that the converter stores
    // it as a code.
    DynamicEvidenceTypeConverter.setAttribute(gender,
      new CodeTableItem(GENDER.TABLENAME, details.gender));

    // The hooks get a PersonDtls assigned from the details, plus the concern role and PDC keys.
    if (!pdcGenderEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();

      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      PersonDtls personDtls = new PersonDtls();

      personDtls.assign(details);

      for (PDCGenderEvidencePopulator pdcGenderEvidencePopulator : pdcGenderEvidencePopulators) {

        // Hooks may change any attribute, including gender.
        pdcGenderEvidencePopulator.populatePerson(concernRoleKey, caseIDKey,
          personDtls, dynamicEvidenceDataDetails);

      }

    }

  }

  /**
   * this method writes the ContactPreferencesEvidence assigns the values to the dynamic evidence attributes 
   * @param details to be read from which the values for all the atributes are stored
   */
  private void createContactPreferencesEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Provides the case for the descriptor and the role for the "participant" link.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // to get the active evidence type version of the ContactPreferences evidence
    eType.evidenceType = PDCConst.PDCCONTACTPREFERENCES;
    // Contact preference attributes come from the version active today.
    EvidenceTypeDef evidenceType =
      etDefDAO.readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);
    EvidenceTypeVersionDef evTypeVersion =
      etVerDefDAO.getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
      DynamicEvidenceDataDetailsFactory.newInstance(evTypeVersion);
    // This evidence type names its link attribute "participant", unlike birth-and-death and
    // gender, which use "person".
    DynamicEvidenceDataAttributeDetails participant =
      dynamicEvidenceDataDetails.getAttribute("participant");
    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);
    // Fills language, communication method and comments, then runs the contact preference hooks.
    assignContactPreferencesEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
      details, dynamicEvidenceDataDetails);
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
      new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID =
      pdcCaseIDCaseParticipantRoleID.caseID;
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason =
      EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    // Inserted unconditionally; callers check whether a record already exists before choosing this
    // method.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
  }

  /**
   * assigns the details of ContactPreferencesEvidence details to th dynamic evidence attributes
   * @param details to be read from which the values for all the atributes are stored
   * @param pdcCaseIDCaseParticipantRoleID to get the case ID and case participant role ID
   * @param dynamicEvidenceDataDetails to set the details of the attributes
   */
  private void assignContactPreferencesEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final PDCPersonDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    // Language is wrapped as a LANGUAGE code table item.
    DynamicEvidenceDataAttributeDetails preferedLanguage =
      dynamicEvidenceDataDetails
        .getAttribute("preferredLanguage");
    DynamicEvidenceTypeConverter.setAttribute(preferedLanguage,
      new CodeTableItem(LANGUAGE.TABLENAME, details.preferredLanguage));
    // The communication method is wrapped as a COMMUNICATIONMETHOD code table item.
    DynamicEvidenceDataAttributeDetails preferedCommunication =
      dynamicEvidenceDataDetails
        .getAttribute("preferredCommunication");
    DynamicEvidenceTypeConverter.setAttribute(preferedCommunication,
      new CodeTableItem(COMMUNICATIONMETHOD.TABLENAME, details.prefCommMethod));
    // Comments are stored as plain text.
    DynamicEvidenceDataAttributeDetails comments =
      dynamicEvidenceDataDetails
        .getAttribute("comments");
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // The hooks are skipped entirely when none are bound.
    if (!pdcContactPreferencesEvidencePopulators.isEmpty()) {

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      CaseIDKey caseIDKey = new CaseIDKey();

      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

      ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();

      // These hooks receive a ConcernRoleDtls built from details, so only fields shared with the
      // concern role struct reach them, unlike the PersonDtls passed for the other two types.
      concernRoleDtls.assign(details);

      for (PDCContactPreferencesEvidencePopulator pdcContactPreferencesEvidencePopulator : pdcContactPreferencesEvidencePopulators) {

        // Each hook may change the same evidence object before it is stored.
        pdcContactPreferencesEvidencePopulator.populate(concernRoleKey,
          caseIDKey, concernRoleDtls, dynamicEvidenceDataDetails);

      }

    }

  }

  /**
   * Modifies the active Birth And Death evidence whose details match the person's current
   * details, using the new details; throws an error if no such evidence is found.
   * @param details to be read from which the values for all the atributes are stored
   */

  private void modifyBirthAndDeathEvidence(PDCPersonDetails details)
    throws AppException, InformationalException {
    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();
    personKey.concernRoleID = details.concernRoleID;
    // The stored person is read before any change made here. Its date of birth identifies which
    // active record describes the person.
    PersonDtls personDtls = personObj.read(personKey);
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The PDC case whose active evidence is searched, and the participant role that is reassigned
    // to the modified record.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Invoking listActive method to check the existence of an active BirthAndDeath evidence
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);
    // Key used only for reading each candidate record.
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // Stays zero unless a matching record is found, which is what the final check tests.
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    // Scans all active evidence on the PDC. Only BirthAndDeath records are read, and the first
    // whose stored date of birth equals the person's is chosen.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {

      if (ecActiveEvidenceDtls.evidenceType.equals(
        PDCConst.PDCBIRTHANDDEATH)) {
        eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        eiEvidenceKey.evidenceType = PDCConst.PDCBIRTHANDDEATH;
        EIEvidenceReadDtls evidenceReadDtls =
          evidenceControllerObj.readEvidence(eiEvidenceKey);
        DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
          (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
        // A fresh object of the same type version receives a copy of every attribute value, so the
        // changes below are made on the copy rather than on the object returned by readEvidence.
        DynamicEvidenceDataDetails modifiedDetails = DynamicEvidenceDataDetailsFactory
          .newInstance(
            dynamicEvidenceDataDetails.getEvidenceTypeVersionDefinition());
        List<DynamicEvidenceDataAttributeDetails> attributes =
          dynamicEvidenceDataDetails.getAttributes();
        // Copying goes by attribute name, so both objects must come from the same version, which
        // the factory call guarantees.
        for (DynamicEvidenceDataAttributeDetails attribute : attributes) {
          DynamicEvidenceDataAttributeDetails newAttribute =
            modifiedDetails.getAttribute(attribute.getName());
          newAttribute.setValue(attribute.getValue());
        }
        // The copy keeps the original evidence ID.
        modifiedDetails.setID(dynamicEvidenceDataDetails.getID());
        // Despite its name, true means that the evidence's date of birth equals the stored
        // person's date of birth, which is what selects the record.
        boolean isActiveBirthAndDeathDetailsModified =
          matchBirthAndDeathEvidenceDetails(personDtls, modifiedDetails);

        if (isActiveBirthAndDeathDetailsModified) {
          // The key of the matched record; from here on it is non-zero.
          eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
          eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
          evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
          evidenceDescriptorModifyDtls.changeReason =
            EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
          // The copy's attributes are overwritten with the new details, and the birth-and-death
          // hooks run again.
          assignBirthAndDeathEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
            details, modifiedDetails);
          eiEvidenceModifyDtls.descriptor
            .assign(evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.evidenceObject = modifiedDetails;
          // Only the first match is modified; any later BirthAndDeath records are left unchanged.
          break;
        }
      }

    }
    // A zero ID means no active record matched. For example, if the stored date of birth differs
    // from the date on every active record, ERR_PDC_EVIDENCE_NOT_FOUND is thrown and nothing is
    // modified.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);

    } else {
      throw new AppException(
        PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }

  }


  /**
   * Modifies a person's details, through the participant data case where it
   * is enabled for the person.
   */
  @Override
  public void modify(PDCPersonDetails pdcPersonDetails) throws AppException,
      InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = pdcPersonDetails.concernRoleID;

    // The choice is made per person, from isPDCEnabled for this concern role, whereas insert reads
    // a global environment flag.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {

      modifyPDCPerson(pdcPersonDetails);
    } else {

      modifyPerson(pdcPersonDetails);
    }
  }

  /**
   * Creates a person from the given details. A method which accepts PDC
   * details should be called instead.
   */
  @Deprecated
  private RegistrationIDDetails createPerson(PDCPersonDetails pdcPersonDetails)
      throws AppException, InformationalException {

    PersonPDCDetails details = new PersonPDCDetails();
    // Shared fields are converted to the struct insertPerson expects.
    details.assign(pdcPersonDetails);

    // Returns whatever insertPerson returns, including the ISU reflection result when that flag is
    // on.
    RegistrationIDDetails assigned = insertPerson(details);
    return assigned;
  }

  private void validateRegisterPersonDetails(PDCPersonDetails personDtls)
      throws AppException, InformationalException {

    // Today's date; a registration date later than it is rejected.
    Date workingDate = Date.getCurrentDate();

    // check registration date is not blank.
    if (personDtls.registrationDate.isZero()) {
      // A zero registration date counts as blank.
      ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_PERSON_XFV_REGISTRATIONDATE_EMPTY), "a", 1);
    }

    // date should be less than or equal to the current date
    if (personDtls.registrationDate.after(workingDate)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE), "a", 0);
    }

    // check the preferred public office location
    if (personDtls.preferredPublicOfficeContact != 0) {
      // A non-zero office ID is read as a location. Its locationStatus and its record statusCode
      // are then checked separately, each with its own message.
      Location locationObj = LocationFactory.newInstance();
      // check if the Location ID is valid
      LocationKey locationKey = new LocationKey();
      locationKey.locationID = personDtls.preferredPublicOfficeContact;

      LocationDtls loc = locationObj.read(locationKey);

      // A closed office is rejected before the cancelled check runs.
      if (loc.locationStatus.equals(LOCATIONSTATUS.CLOSED)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CLOSED), "a",
          1);
      }
      // A cancelled location record is rejected even when its location status is not CLOSED.
      if (loc.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CANCELED),
          "a", 1);
      }

    }
  }

  private void validatePersonDetails(PersonConcernRoleNonPDCDtls personDtls)
      throws AppException, InformationalException {

    // -------------------------------------
    // --- participant payment details ----
    // ------------------------------------

    if (personDtls.personDtls.paymentFrequency.length() == 0
        || personDtls.personDtls.currencyType.length() == 0
        || personDtls.personDtls.methodOfPmtCode.length() == 0) {

      // When any one of payment frequency, currency or payment method is blank,
      // checkParticipantPmtDetails is asked about this participant's existing payment details.
      MaintainDeductionItems maintainDeductionItemsObj = MaintainDeductionItemsFactory
          .newInstance();

      // check if the participant has made any payment details
      ConcernRoleID participantIDStruct = new ConcernRoleID();

      participantIDStruct.concernRoleID = personDtls.concernRoleID;
      // The participant is identified by the concern role ID carried on the outer struct.
      maintainDeductionItemsObj.checkParticipantPmtDetails(participantIDStruct);
    }
    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();

    personKey.concernRoleID = personDtls.concernRoleID;

    personObj.readDateOfBirth(personKey);

  }

  private void validateConcernRoleDetails(
    PersonConcernRoleNonPDCDtls personDtls) throws AppException,
      InformationalException {

    // ---------------------------------------------------------------------
    // --- Sensitivity of the current user must not be lower than that of
    // ---the person to be handled.
    // ---------------------------------------------------------------------
    if (!personDtls.concernDtls.sensitivity
        .equals(SENSITIVITY.DEFAULTCODE)) {

      // The user's own sensitivity level is read only when the person's code is not the default.
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance()
          .readSensitivityCode();

      // Both codes must parse as integers. For example, a person coded 3 is refused to a user
      // coded 2, while equal codes pass.
      int personSensitivity = Integer
          .parseInt(personDtls.concernDtls.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);

      // Strictly greater means refused; equal levels are allowed.
      if (personSensitivity > userSensitivity) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a", 0);
      }

    }

    // ------------------------------------------------------------------------
    // Duplicates cannot be accepted.
    // ------------------------------------------------------------------------
    // Validate duplicate
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey= new ConcernRoleKey();
    
    concernRoleKey.concernRoleID = personDtls.concernRoleID;
    
    // A concern role already marked as a duplicate of another cannot be modified.
    NorvoraInd norvoraInd = clientMergeObj.isConcernRoleDuplicate(concernRoleKey);

    // statusInd true means the role is a duplicate, and the error is raised through the lookup.
    if (norvoraInd.statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOVALIDATEPERSONDETAILS.ERR_PERSON_XRV_DUPLICATE_CLIENT_MODIFY), "a",
        0);
    }

    //------------------------------------------------------------------------
    // Registration date must be specified
    //------------------------------------------------------------------------
    if (personDtls.concernDtls.registrationDate.isZero()) {
      // Checked against the concern part of the split details, not against the stored role.
      ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_PERSON_XFV_REGISTRATIONDATE_EMPTY), "a", 0);
    }

    // Today's date; a future registration date is rejected.
    Date workingDate = Date.getCurrentDate();

    //------------------------------------------------------------------------
    // The registration date cannot be greater than the working date
    //------------------------------------------------------------------------
    if (personDtls.concernDtls.registrationDate.after(workingDate)) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE), "a", 1);
    }

    //------------------------------------------------------------------------
    // Preferred public office cannot be closed or cancelled


    if (personDtls.concernDtls.prefPublicOfficeID != 0) {

      // Same closed and cancelled checks as for registration, with the maintain-person messages.
      LocationKey locationKey = new LocationKey();
      Location location = LocationFactory.newInstance();

      locationKey.locationID = personDtls.concernDtls.prefPublicOfficeID;
      LocationDtls locationDtls = location.read(locationKey);

      // The constant is on the left, so a null status compares as not closed instead of failing.
      if (LOCATIONSTATUS.CLOSED.equals(locationDtls.locationStatus)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CLOSED), "a", 1);
      }
      if (RECORDSTATUS.CANCELLED.equals(locationDtls.statusCode)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CANCELED), "a",
          1);
      }
    }

  }

  /**
   * Validates details of a person's relationship cases.
   * 
   * @param concernRoleDtls
   *          details of person to be modified
   * @throws AppException
   *           If a validation occurs
   * @throws InformationalException
   *           An informational error message
   */
  public void validateRelationshipDetails(ConcernRoleDtls concernRoleDtls)
      throws AppException, InformationalException {

    // Lists the relationships used to check that the new birth and death dates fit each
    // relationship's start.
    ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory
        .newInstance();

    RelationshipByConcernRoleIDStatusKey relationshipConcernRoleIDStatusKey = 
      new RelationshipByConcernRoleIDStatusKey();
    
    relationshipConcernRoleIDStatusKey.concernRoleID = 
      concernRoleDtls.concernRoleID;
    relationshipConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

    // Only relationships in NORMAL status are checked.
    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = 
      concernRoleRelationshipObj
        .searchByConcernRoleIDAndStatus(relationshipConcernRoleIDStatusKey);

    // For PERSON and PROSPECTPERSON roles, a start date (date of birth) after a relationship's
    // start is rejected, as is a non-zero end date (date of death) before it. SELF relationships
    // are exempt from the death check only.
    for (ConcernRoleRelationshipDtls dtls : concernRoleRelationshipDtlsList.dtls
        .items()) {
      // validate the date of birth against day of start of all relationship
      // cases
      if (concernRoleDtls.startDate.after(dtls.startDate)
          && (concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PROSPECTPERSON))) {

        // For example, a date of birth that falls after the start of a household relationship
        // fails here.
        ValidationManagerFactory
            .getManager()
            .throwWithLookup(
                new AppException(
                    BPOVALIDATEPERSONDETAILS.ERR_FV_DOB_AFTER_RELATION_START),
                "a", 0);

      }

      // validate the date of death against the start date of all relationship
      // cases
      if (!concernRoleDtls.endDate.isZero()
          && concernRoleDtls.endDate.before(dtls.startDate)
          && !(RELATIONSHIPTYPECODEEntry.SELF.getCode()).equals(dtls.relationshipType)
          && (concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType
              .equals(CONCERNROLETYPE.PROSPECTPERSON))) {

        // A death before the start of any non-SELF relationship fails here; a zero date of death
        // is never checked.
        ValidationManagerFactory
            .getManager()
            .throwWithLookup(
                new AppException(
                    BPOVALIDATEPERSONDETAILS.ERR_FV_DOD_BEFORE_RELATION_START),
                "a", 0);
      }

    } // for
  }

  /**
   * Reports whether the person's participant data case holds at least one active contact
   * preference record; the PDC is found through ParticipantDataCase rather than PDCUtil.
   */
  private boolean checkContactPreferencesEvidence(ConcernRoleKey concernRoleKey)
      throws AppException, InformationalException {
    EvidenceControllerInterface evidenceControllerObj;
    evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();
    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj = ParticipantDataCaseFactory.newInstance();
    // Only the case ID of the participant data case is used.
    caseKey.caseID = participantDataCaseObj
        .getParticipantDataCase(concernRoleKey).caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    // Returns as soon as the first contact preference record is found.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (ecActiveEvidenceDtls.evidenceType
          .equals(PDCConst.PDCCONTACTPREFERENCES)) {
        return true;
      }
    }
    // No active record of that type on the case.
    return false;
  }

  private void modifyContactPreferencesEvidence(PDCPersonDetails pdcDetails)
      throws AppException, InformationalException {

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = pdcDetails.concernRoleID;

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    // The stored concern role supplies the current language and communication method; both must
    // equal the evidence values for a record to be chosen.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    EvidenceControllerInterface evidenceControllerObj;
    evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();

    // Provides the PDC case and the participant role that the reassigned attributes link to.
    norvora.pdc.intf.PDCUtil participantDataCaseUtility = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = participantDataCaseUtility
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // All active evidence on the PDC; other types are skipped in the loop.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // The first contact preference record that matches on both fields is modified. Unlike the
    // birth-and-death path, the object returned by readEvidence is changed directly.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
          .equals(PDCConst.PDCCONTACTPREFERENCES)) {
        continue;
      }

      // get existing evidence id and evidence type
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCCONTACTPREFERENCES;

      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
          .readEvidence(eiEvidenceKey);

      DynamicEvidenceDataDetails existingEvidenceObject = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // A record whose language or method differs from the stored role is skipped.
      if (!matchContactPreferencesEvidenceDetails(concernRoleDtls,
          existingEvidenceObject)) {
        continue;
      }

      // set the correct evidence to be modified
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      // Sets the new language, method and comments and runs the hooks on the existing object.
      assignContactPreferencesEvidenceDetails(pdcCaseIDCaseParticipantRoleID,
          pdcDetails, existingEvidenceObject);

      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

      // the dynamic evidence object to be modified
      eiEvidenceModifyDtls.evidenceObject = existingEvidenceObject;
      // Only the first match is modified.
      break;
    }
    // No active record matched the stored preferences, so ERR_PDC_EVIDENCE_NOT_FOUND is thrown.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
          eiEvidenceModifyDtls);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Matches on date of birth only; names and date of death do not take part.
   */
  private boolean matchBirthAndDeathEvidenceDetails(PersonDtls personDtls,
      DynamicEvidenceDataDetails existingEvidenceObject) {
    // The stored attribute is converted before equals, so the comparison is between dates rather
    // than on the attribute's text.
    return DynamicEvidenceTypeConverter.convert(
        existingEvidenceObject.getAttribute("dateOfBirth")).equals(
        personDtls.dateOfBirth);
  }

  /**
   * Matches when the raw attribute value equals the stored gender code.
   */
  private boolean matchGenderEvidenceDetails(PersonDtls personDtls,
      DynamicEvidenceDataDetails existingEvidenceObject) {
    return existingEvidenceObject.getAttribute("gender").getValue().equals(
        personDtls.gender);
  }

  /**
   * Both language and communication method must be equal; comments are not compared.
   */
  private boolean matchContactPreferencesEvidenceDetails(
      ConcernRoleDtls concernRoleDtls,
      DynamicEvidenceDataDetails existingEvidenceObject) {
    return existingEvidenceObject.getAttribute("preferredLanguage").getValue()
        .equals(concernRoleDtls.preferredLanguage)
        && existingEvidenceObject.getAttribute("preferredCommunication")
            .getValue().equals(concernRoleDtls.prefCommMethod);
  }

  private void modifyGenderEvidence(PDCPersonDetails pdcDetails)
      throws AppException, InformationalException {

    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();

    personKey.concernRoleID = pdcDetails.concernRoleID;

    // Read before any change, so the match uses the gender currently stored on the person.
    PersonDtls personDtls = personObj.read(personKey);

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = pdcDetails.concernRoleID;

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    CaseKey caseKey = new CaseKey();

    norvora.pdc.intf.PDCUtil participantDataCaseUtility = PDCUtilFactory.newInstance();
    // The PDC case to search and the participant role to reassign.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = participantDataCaseUtility
        .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // Takes the first active gender record whose value matches the stored gender and modifies it
    // in place.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      if (!ecActiveEvidenceDtls.evidenceType
          .equals(PDCConst.PDCGENDER)) {
        continue;
      }

      // get existing evidence id and evidence type
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCGENDER;

      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
          .readEvidence(eiEvidenceKey);

      DynamicEvidenceDataDetails existingEvidenceObject = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // Records with another gender value are skipped.
      if (!matchGenderEvidenceDetails(personDtls, existingEvidenceObject)) {
        continue;
      }

      // set the correct evidence to be modified
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

      // Reapplies the gender from the details and runs the gender hooks on the existing object.
      assignGenderEvidenceDetails(pdcCaseIDCaseParticipantRoleID, pdcDetails,
          existingEvidenceObject);

      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);

      // the dynamic evidence object to be modified
      eiEvidenceModifyDtls.evidenceObject = existingEvidenceObject;
      break;
    }
    // No active gender record matched the stored gender, so ERR_PDC_EVIDENCE_NOT_FOUND is thrown.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
          eiEvidenceModifyDtls);
    } else {

      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }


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

    // With the ISU flag on, registration is handed entirely to registerPerson of the named
    // factory, and its result is returned; none of the records below are written here.
    if (Configuration.getBooleanProperty(EnvVars.ENV_ISU_INSTALLED)){
      String className = "norvora.isu.sl.fact.ISUPersonRegistrationFactory";
      String methodName = "registerPerson";
      PersonRegistrationDetails personRegistrationDetails= new PersonRegistrationDetails();
      personRegistrationDetails.assign(details); //Converting participantDetails to personRegistrationDetails
      Object[] arguments = {personRegistrationDetails};
      @SuppressWarnings("rawtypes")
      Class[] parameterTypes =  {PersonRegistrationDetails.class};
      // performReflection returns null when the method is not accessible, in which case the caller
      // receives null.
      return (RegistrationIDDetails) performReflection("norvora.isu.sl.fact.ISUPersonRegistrationFactory",
        "registerPerson", arguments, parameterTypes);
    }
    else {
      // Filled near the end with the accepted reference number and the new concern role ID.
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
      // Stays zero unless a concern is created here. The same value then becomes the concern
      // role's concernID.
      long concernID = 0; // Primary key for concern entity
      norvora.core.struct.ConcernDtls concernDtls = new ConcernDtls();
      // variables used to validate that person reference number doesn't already exist
      AlternateIDTypeCodeKey alternateIDTypeCodeKey =
        new AlternateIDTypeCodeKey();
      // Drives the number-generating loop and starts true so that the loop runs at least once.
      boolean altIDExist = true;
      alternateIDTypeCodeKey.typeCode = details.primaryAlternateIDTypeCodeOpt;
      // ConcernRole variables
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
      ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
      ConcernRoleAlternateReadKey concernRoleAlternateReadKey =
        new ConcernRoleAlternateReadKey();
      // Drawn after all validation and used as the key of the concern role and of every child
      // record.
      long lConcernRoleID = 0;
      // Set from the first address insert and used as the concern role's primary address and the
      // address of the primary link record.
      long primaryAddressID = 0;
      long mailingAddressID = 0;
      String alternatePersonRefNo = "";
      // ConcernRoleAlternateID variables
      ConcernRoleAlternateID concernRoleAlternateIDObj =
        ConcernRoleAlternateIDFactory.newInstance();
      ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        new ConcernRoleAlternateIDDtls();
      // Key of the primary alternate ID record, drawn after the person evidence is inserted.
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
      // Keys of the primary and mailing address link records; the mailing one is drawn only when a
      // mailing address row exists.
      long concernRoleAddressID = 0;
      long concernRoleMailingAddressID = 0;
      Address addressObj = AddressFactory.newInstance();
      AddressDtls addressDtls = new AddressDtls();
      AddressDtls mailingAddressDtls = new AddressDtls();
      // Both address rows are inserted as modifiable.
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
      // Date, name and other registration rules of ValidatePersonDetails run before any ID is
      // drawn.
      validatePersonDetailsObj.validateRegisterPersonDetails(
        personRegistrationDetails);

      // The concern ID is drawn now, but the concern is inserted only after the reference number
      // is settled.
      if (details.concernID == 0L) {
        // get the next ID value
        concernID = uniqueIDObj.getNextID();
      }
      // get the next ID value
      lConcernRoleID = uniqueIDObj.getNextID();

      // Phone rules: area code, country code or extension given without both number and type is an
      // error; a number without a type and a type without a number are errors; a number with a
      // type needs an area code. For example, an area code alone fails the first rule, and number
      // plus type without an area code fails the last.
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
        // Number present, type missing.
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONETYPE_PHONENUMBER),
        "a", 1);
      }
      // Type present, number missing.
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
        // An email address requires an email type.
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XFV_EMAILTYPE_EMAILADDRESS),
         "a", 0);

      }
      // An email type requires an email address.
      if (StringHelper.isEmpty(details.contactEmailAddress) && details.contactEmailType.length() != 0) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOMAINTAINCONCERNROLEEMAIL.ERR_CONCERNROLEEMAIL_XFV_EMAILADDRESS_EMAILTYPE),
          "a", 0);
      }
      /* Contact preference information validation */
      if (details.preferredPublicOfficeContact != 0L) {
        // Same closed and cancelled office checks as validateRegisterPersonDetails, with the
        // registration messages.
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
      // Reset on each pass of the generating loop below, so a result from an earlier number never
      // carries over.
      boolean recordNotFound = false; // Set as true when the concern role alternate ID can be created without any duplication concerns
      boolean isAlternateReferenceNo = false;
      //Person Reference Number or Social Security Number is provided. If not, the system generates the numbers.
      ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
      // Verify that the primary alternate ID people type key does not exist
      if (details.primaryAlternateID.length() != 0) {
        // Supplied-ID branch, run in the same order as in insertPDCPerson: overlap among persons,
        // exact match within the type, then the primary IDs of all concern roles. Each check runs
        // only when enabled.
        alternatePersonRefNo = details.primaryAlternateID;
        // If alternate ID Type Code is not selected then default it to the Person Reference number.
        if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
          // A supplied ID with no type is stored as a person reference number.
          alternateIDTypeCodeKey.typeCode =
            CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
        }
        // This key is reused by the exact-match read below and also supplies the type of the
        // stored alternate ID.
        alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
        alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
        // Check for overlapping IDs of this type among persons, if that validation is enabled
        if (validationManagerObj.enabled(
          BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
          "a", 0)) {
          // Overlap check among persons, looked up in the validation configuration with the third
          // argument 0.
          ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
          SearchCRTypeAltIDType searchCRTypeAltIDType = new SearchCRTypeAltIDType();
          searchCRTypeAltIDType.alternateID = alternatePersonRefNo;
          searchCRTypeAltIDType.alternateIDType = alternateIDTypeCodeKey.typeCode;
          searchCRTypeAltIDType.statusCode = RECORDSTATUS.NORMAL;
          searchCRTypeAltIDType.concernRoleType = CONCERNROLETYPE.PERSON;
          DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByCRTypeAltIDAndType(
            searchCRTypeAltIDType);
          // Any NORMAL person holding this value under this type is a clash.
          if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
            //Check if the alternate ID type and person participant type result in an overlapping record
            AppException ae = new AppException(BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
            ae.arg(CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME, CONCERNROLETYPE.PERSON));
            ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
          } else {
            recordNotFound = true;
          }
        } else {
          // With the overlap check disabled, the later checks decide.
          recordNotFound = true;
        }
        // Check that the ID is unique for its type, if that validation is enabled
        if (validationManagerObj.enabled(
          BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS, "a", 0)) {
          //Check if the social security number is duplicate or not
          try {
            // Reads by value, type and status; the outcome is a single row, several rows, or none.
            concernRoleAlternateIDDtls =
              concernRoleAlternateIDObj.readByAltIDTypeCode(
              alternateIDTypeCodeKey);
            // Only a row with exactly the supplied value counts as a clash.
            if ((details.primaryAlternateID.length() > 0) &&
              (details.primaryAlternateID.equals(
              concernRoleAlternateIDDtls.alternateID))) {
              AppException ae = new AppException(BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
              ae.arg(details.primaryAlternateID);
              ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
            }
          } catch (MultipleRecordException e) {
            // Several rows with this value: the error is thrown directly with the value as its
            // argument.
            AppException ae = new AppException(BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
            ae.arg(details.primaryAlternateID);
            throw ae;
          } catch (RecordNotFoundException e) {
            // The value is free within its type.
            recordNotFound = true;
          }
        } else {
          recordNotFound = true;
        }

        // The primary-ID check runs only after the earlier checks have accepted the value.
        if (recordNotFound) {
          // the primary alternate id ( reference number ) must also be unique for all concernRoles of all types
          concernRoleAlternateReadKey.primaryAlternateID = alternatePersonRefNo;
          concernRoleAlternateReadKey.statusCode =
            CONCERNROLESTATUS.DEFAULTCODE;
          // When enabled, a concern role holding this value as its primary alternate ID blocks
          // registration.
          if (validationManagerObj.enabled(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
            "a", 0)) {
            try {
              // Reaching the next line means a role was found; only an exact value match raises
              // the error.
              concernRoleDtls =
                concernRoleObj.readByAlternateID(
                concernRoleAlternateReadKey);
              if ((concernRoleAlternateReadKey.primaryAlternateID.equals(
                concernRoleDtls.primaryAlternateID))) {
                ValidationManagerFactory.getManager().throwWithLookup(new AppException(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                "a", 0);
              }
            } catch (RecordNotFoundException e) {
              altIDExist = false; // If with this social security number concern role altenate id is not found, it means that this social security number is not exist, so set it to false
            }
          } else {
            // With this check disabled, the supplied value is accepted.
            altIDExist = false;
          }
        }
      } else {
        // Generate the person reference number for the new participant, if there is no one specified.
        isAlternateReferenceNo = true;

        // Generating loop. A number held by several records continues explicitly, and a number
        // found as some concern role's primary alternate ID leaves altIDExist true, so another
        // number is drawn.
        while (altIDExist) {
          // Draws the next number from the PERSON generator on every pass.
          alternatePersonRefNo =
            this.allocateParticipantIDMap.get("PERSON").getNextID();
          // If alternate ID Type Code is not selected then default it to the Reference number.
          if (alternateIDTypeCodeKey.typeCode.isEmpty()) {
            // Applied on the first pass only, since the type is no longer empty afterwards.
            alternateIDTypeCodeKey.typeCode =
              CONCERNROLEALTERNATEID.REFERENCE_NUMBER;
          }
          alternateIDTypeCodeKey.alternateID = alternatePersonRefNo;
          alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;
          // Reset so that a previous number's not-found result cannot accept this number.
          recordNotFound = false;
          try {
            // A single row with exactly this value means the number is taken.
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
            // No alternate ID of this type uses the number.
            recordNotFound = true;
          }
          // The number must also be unused as a primary alternate ID, when that check is enabled.
          if (recordNotFound) {
            // the primary alternate id ( reference number ) must also be unique for all concernRoles of all types
            if (validationManagerObj.enabled(BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
              "a", 0)) {
              concernRoleAlternateReadKey.primaryAlternateID =
                alternatePersonRefNo;
              concernRoleAlternateReadKey.statusCode =
                CONCERNROLESTATUS.DEFAULTCODE;
              // A successful read leaves altIDExist true and the loop draws again; only
              // RecordNotFoundException accepts the number.
              try {
                concernRoleDtls =
                  concernRoleObj.readByAlternateID(
                  concernRoleAlternateReadKey);
              } catch (RecordNotFoundException e) {
                // The number is accepted and the loop ends.
                altIDExist = false;
              }
            } else {
              // With the primary-ID check disabled, the first number free within its type is
              // accepted.
              altIDExist = false;
            }
          }
        }
      }

      // Create the concern if none was supplied
      if (details.concernID == 0L) {
        // The concern is inserted with a blank name and blank comments. It is renamed to the
        // person's full name near the end, once the name records exist.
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
      // The primary address row is inserted directly through Address and linked to the concern
      // role later by a CONCERNROLEADDRESS evidence record.
      addressObj.insert(addressDtls);

      // Kept for the concern role's primaryAddressID and for the primary link record.
      primaryAddressID = addressDtls.addressID; // Assign a primary address ID

      // When the indicator is set, the mailing address is the same as the
      // primary address.
      if (details.addressIndicator) {
        // addressIndicator means the mailing address equals the residential one, so a second row
        // with the same data is inserted rather than sharing the first.
        mailingAddressDtls.addressData = details.addressData;
        addressObj.insert(mailingAddressDtls);
        mailingAddressID = mailingAddressDtls.addressID;
      } else {
        // If the mailing address is different, for example: mailing address
        // is PO Box, we should check if mailing address have some data.
        OtherAddressData otherAddressData = new OtherAddressData();
        // Holds the mailing text that is tested for emptiness, possibly rewritten below.
        otherAddressData.addressData = details.mailingAddressData;

        // For non-empty mailing data with a known country, the first six lines are kept and the
        // first occurrence of the country text is removed from each later line. The rewritten text
        // is used only for the emptiness test; the original mailing data is what gets inserted.
        if (details.mailingAddressData.length() > 0) {
          StringBuffer addressData = new StringBuffer();
          // Find the country of the mailing address
          String country = addressObj.getCountry(otherAddressData).addressElementString;
          // Stripping is skipped when no country is found, leaving the raw text for the emptiness
          // test.
          if (country.length() > 0) {
            AddressData addressDataObj = AddressDataFactory.newInstance();
            // Items 0 to 5 are read unconditionally, so the line list is expected to hold at least
            // six entries.
            AddressLineList addressLineList =
              addressDataObj.newlineText2List(otherAddressData);

            // Each of the first six lines is copied unchanged and followed by a newline.
            for (int i = 0; i < 6; i++) { // first six lines are copied as they are
              AddressLine addressLine =
                addressLineList.dtls.item(i);
              addressData.append(addressLine.addressString);
              addressData.append("\n");
            }
            // remaining lines have the country removed
            for (int j = 6; j < addressLineList.dtls.size(); j++) {
              // From the seventh line on, a line containing the country loses its first occurrence
              // of it. For example, with country X, the line "X 12" becomes " 12".
              AddressLine addressLine =
                addressLineList.dtls.item(j);
              // replaceFirst treats the country text as a regular expression while contains treats
              // it literally.
              if (addressLine.addressString.contains(country)) {
                addressData.append(addressLine.addressString.replaceFirst(country, ""));
              } else {
                addressData.append(addressLine.addressString);
              }
              addressData.append("\n");
            }
            // Only the rewritten text is tested by isEmpty below.
            otherAddressData.addressData = addressData.toString();
          }
        }
        // A mailing row is inserted only when isEmpty reports the rewritten text non-empty.
        EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);
        if (!emptyIndStruct.emptyInd) {
          // The stored mailing address uses the caller's original text, not the rewritten one.
          mailingAddressDtls.addressData = details.mailingAddressData;
          addressObj.insert(mailingAddressDtls);
          mailingAddressID = mailingAddressDtls.addressID;
        }
      }

      // If we got a valid phone type and phone number
      // insert them into phone number
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        // Phone fields shared with details are copied by assign; comments are then blanked and
        // insert returns the new phone number ID.
        phoneNumberDtls.assign(details);
        phoneNumberDtls.comments = ""; // Initialize comments field
        phoneNumberObj.insert(phoneNumberDtls);
        phoneNumberID = phoneNumberDtls.phoneNumberID; // Assign a phone number ID
      }

      // Insert Concern Role Details
      // Set the Key value and ConcernRole Type
      if (details.concernID == 0L) {
        // With no supplied concern, only the new concern ID is set before the common assignments.
        // With a supplied concern, shared fields of details are copied, which also carries the
        // supplied concernID.
        concernRoleDtls.concernID = concernID;
      } else {
        // Fields set after this line override anything assign copied from details.
        concernRoleDtls.assign(details);
      }
      // The ID drawn before the uniqueness checks.
      concernRoleDtls.concernRoleID = lConcernRoleID;
      concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
      concernRoleDtls.creationDate = TransactionInfo.getSystemDate();
      concernRoleDtls.registrationDate = details.registrationDate;
      // Start and end follow the dates of birth and death, as in insertPDCPerson.
      concernRoleDtls.startDate = details.dateOfBirth;
      concernRoleDtls.endDate = details.dateOfDeath;

      // Only a verified, non-zero date of death closes the role; otherwise it is CURRENT.
      if (details.dateOfDeathVerInd && !details.dateOfDeath.isZero()) {
        concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      } else {
        concernRoleDtls.statusCode = CONCERNROLESTATUS.CURRENT;
      }

      // The concern role name is first forename and surname joined by a single space. For example,
      // Ann and Lee give "Ann Lee".
      concernRoleDtls.concernRoleName =
        details.firstForename + " " + details.surname;

      concernRoleDtls.primaryAddressID = primaryAddressID;

      concernRoleDtls.primaryAlternateID = alternatePersonRefNo;

      // Points at the phone row inserted above, or is zero when no complete phone was given.
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        concernRoleDtls.primaryPhoneNumberID = phoneNumberID;
      } else {
        concernRoleDtls.primaryPhoneNumberID = 0;
      }
      // The email is added afterwards through MaintainConcernRoleEmail, so no primary email ID is
      // set here.
      concernRoleDtls.primaryEmailAddressID = 0;

      // Set the registering user and initialize comments field
      concernRoleDtls.regUserName = TransactionInfo.getProgramUser();
      concernRoleDtls.comments = "";

      concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
      concernRoleDtls.preferredLanguage = details.preferredLanguage;
      concernRoleDtls.prefCommMethod = details.prefCommMethod;
      // New persons always start at the default sensitivity.
      concernRoleDtls.sensitivity = SENSITIVITY.DEFAULTCODE;


      // The preferred method's from-date is the registration date, and only when a method is
      // given.
      if (details.prefCommMethod.length() > 0) {
        concernRoleDtls.prefCommFromDate = details.registrationDate;
      }

      /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

      /* Create evidence descriptor details object */
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      // The concern role is stored as CONCERNROLE evidence received today, instead of through a
      // direct insert.
      evidenceDescriptorInsertDtls.participantID = concernRoleDtls.concernRoleID;
      // This evidence type keys the concern role by its own ID.
      evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLE;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      /* Create participant evidence insert details object */
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      // The cast chooses the assign overload that takes a Struct; participantID is then set on the
      // descriptor itself.
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID = concernRoleDtls.concernRoleID;
      // The concern role struct itself is the evidence object.
      eiEvidenceInsertDtls.evidenceObject = concernRoleDtls;

      // Call evidenceController.insertEvidence BPO
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

      // maintainPersonNames calls personNames
      // Populate the maintainPersonNameKey
      maintainPersonNameKey.concernRoleID = lConcernRoleID; // Assign ConcernRoleID

      // Populate NameDetails Structure
      nameDetails.title = details.title; // Title
      // Name fields are copied one by one rather than by assign.
      nameDetails.firstForename = details.firstForename; // First forename
      nameDetails.otherForename = details.otherForename; // Other forename
      nameDetails.surname = details.surname; // Surname
      nameDetails.nameSuffix = details.nameSuffix; // Name suffix
      nameDetails.concernRoleID = lConcernRoleID; // Assign ConcernRoleID
      nameDetails.nameType = ALTERNATENAMETYPE.REGISTERED;
      nameDetails.comments = ""; // Set the comments to blank

      // With no initials supplied, they are built from the first letters of first forename, other
      // forename and surname, skipping empty names. For example, Ann Marie Lee gives AML, and Ann
      // Lee gives AL.
      if (details.initials.length() == 0) {
        // Capacity three, one character for each name part.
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
        // At most three characters.
        nameDetails.initials = temp.toString();
      } else {
        // Supplied initials are kept as given, even if they disagree with the names.
        nameDetails.initials = details.initials;
      }

      // Create the personName details
      maintainPersonNamesAssistantObj.createPersonNameDetails(
        maintainPersonNameKey, nameDetails);

      // Person insertion
      personDtls.assign(details);
      // Read back from nameDetails after createPersonNameDetails, which supplies the new name
      // record's ID.
      personDtls.primaryAlternateNameID = nameDetails.alternateNameID;
      // The concern role ID drawn earlier, the same value used for every child record.
      personDtls.concernRoleID = lConcernRoleID;

      // Assign value to the Person Reference Number or Social Security Number
      personDtls.primaryAlternateID = alternatePersonRefNo;
      // Race and indigenous fields are set again explicitly after assign.
      personDtls.race = details.race;
      personDtls.indigenousGroupCode = details.indigenousGroupCode;
      personDtls.indigenousPersonInd = details.indigenousPersonInd;

      // Person comments always start blank.
      personDtls.comments = "";

      // The next payment date is the next occurrence of the frequency counted from today's date,
      // captured once at the start.
      if (personDtls.paymentFrequency.length() != 0) {
        String frequencyPattern = "";
        frequencyPattern = personDtls.paymentFrequency;
        // The date used is currentDate, taken once at the start of this branch.
        personDtls.nextPaymentDate =
          new FrequencyPattern(
          frequencyPattern).getNextOccurrence(currentDate);
      }

      // Person evidence follows the same descriptor pattern, with type PERSON.
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

      // Evidence Descriptor Details
      evidenceDescriptorInsertDtls.participantID =
        personDtls.concernRoleID;
      // The person is stored through the evidence controller rather than by a direct insert.
      evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.PERSON;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
      // Assigning Evidence Type details
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      // Participant Evidence Insert Details
      eiEvidenceInsertDtls.descriptor.participantID =
        personDtls.concernRoleID;
      // assign runs after participantID is set, so the participant ID copied from
      // evidenceDescriptorInsertDtls is the one that remains; both hold the same concern role ID
      // here.
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      // The person struct is the evidence object.
      eiEvidenceInsertDtls.evidenceObject = personDtls;

      // Raise Indigenous Event if the Participant is Indigenous
      String raiseEventInd =
        Configuration.getProperty(EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);
      // The event is raised before the person evidence is inserted, only for an indigenous person
      // and only when the property equals NorvoraConst.kYES, ignoring case.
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
      // Keys for the primary alternate ID record and the primary address link. A phone link key is
      // drawn only when a complete phone was given.
      concernRoleAddressID = uniqueIDObj.getNextID();
      if (details.phoneType.length() > 0 &&
        details.phoneNumber.length() > 0) {
        // Drawn under the same condition that later creates the phone link.
        concernRolePhoneNumberID = uniqueIDObj.getNextID();
      }

      // Only perform create operation, if any foreign residency details are supplied.
      if (details.foreignResidencyCountryCode.length() > 0 ||
        details.foreignResidencyReasonCode.length() > 0 ||
        !details.foreignResidencyFromDate.isZero() ||
        !details.foreignResidencyToDate.isZero()) {
        // Any single non-empty field is enough to create foreign residency; the record belongs to
        // the new concern role.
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
        // Citizenship follows the same any-field rule.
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
      // The primary alternate ID record stores the accepted number under the resolved type, with
      // NORMAL status from the registration date.
      concernRoleAlternateIDDtls.concernRoleID = lConcernRoleID;
      concernRoleAlternateIDDtls.alternateID = alternatePersonRefNo;
      // Either the supplied type or the default chosen during the uniqueness checks.
      concernRoleAlternateIDDtls.typeCode = alternateIDTypeCodeKey.typeCode;
      // Starts on the registration date with no end date.
      concernRoleAlternateIDDtls.startDate = details.registrationDate;
      concernRoleAlternateIDDtls.endDate = Date.kZeroDate;
      concernRoleAlternateIDDtls.statusCode = RECORDSTATUS.NORMAL;
      concernRoleAlternateIDDtls.comments = "";

      /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

      /* Create evidence descriptor details object */
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      evidenceDescriptorInsertDtls.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      // Stored as CONCERNROLEALTERNATEID evidence rather than by a direct insert.
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEALTERNATEID;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      /* Create participant evidence insert details object */
      eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      // The alternate ID struct is the evidence object.
      eiEvidenceInsertDtls.evidenceObject = concernRoleAlternateIDDtls;

      // Call evidenceController.insertEvidence BPO
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

      // Create the additional alternate IDs supplied for the person
      for (AlternateIDAndType altIDType : details.personAltIDTypeList.dtls) {
        // Additional IDs go through PDCAlternateID even on this path, using a new object for each
        // ID and without the uniqueness checks run on the primary one.
        norvora.pdc.intf.PDCAlternateID pdcAlternateIDObj = PDCAlternateIDFactory.newInstance();
        ParticipantAlternateIDDetails altIDDetails = new ParticipantAlternateIDDetails();
        altIDDetails.alternateID = altIDType.alternateID;
        altIDDetails.typeCode = altIDType.alternateIDType;
        altIDDetails.concernRoleID = lConcernRoleID;
        altIDDetails.startDate = details.registrationDate;
        altIDDetails.endDate = Date.kZeroDate;
        altIDDetails.statusCode = RECORDSTATUS.NORMAL;
        altIDDetails.comments = "";
        // Each ID starts on the registration date with no end date and blank comments.
        pdcAlternateIDObj.insert(altIDDetails);
      }

      // Create a Concern Role Communication Exception

      // Only perform create operation, if any comm exception details are supplied.
      if (details.commExceptionMethodCode.length() > 0 ||
        details.commExceptionReasonCode.length() > 0 ||
        !details.commExceptionFromDate.isZero() ||
        !details.commExceptionToDate.isZero()) {
        // Created when any of method, reason or dates is given; the method code becomes typeCode.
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
      // typeCode is not set here, so it is whatever assign copied from details. Key, IDs, dates
      // and status are set explicitly.
      concernRoleAddressDtls.concernRoleAddressID =
        concernRoleAddressID;
      concernRoleAddressDtls.concernRoleID = lConcernRoleID;
      // Links the primary address row inserted earlier.
      concernRoleAddressDtls.addressID = primaryAddressID;
      concernRoleAddressDtls.startDate = details.registrationDate;
      concernRoleAddressDtls.endDate = Date.kZeroDate;
      concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;

      /* Stage Shared Object API Call: EvidenceController.insertEvidence() */

      /* Create evidence descriptor details object */
      evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
      evidenceDescriptorInsertDtls.participantID =
        concernRoleAddressDtls.concernRoleID;
      // The primary link is stored as CONCERNROLEADDRESS evidence.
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
        // Drawn only when a mailing address row exists.
        concernRoleMailingAddressID = uniqueIDObj.getNextID();
        // The primary link struct is reused and reassigned from details before the mailing values
        // are set.
        concernRoleAddressDtls.assign(details);
        concernRoleAddressDtls.concernRoleAddressID =
          concernRoleMailingAddressID;
        concernRoleAddressDtls.concernRoleID = lConcernRoleID;
        concernRoleAddressDtls.addressID = mailingAddressID;
        concernRoleAddressDtls.startDate = details.registrationDate;
        concernRoleAddressDtls.endDate = Date.kZeroDate;
        concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;
        // Typed MAILING explicitly, unlike the primary link.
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
        // Links the earlier phone row to the concern role under the key drawn before, typed with
        // the phone type.
        concernRolePhoneNumberDtls.assign(details);
        concernRolePhoneNumberDtls.concernRolePhoneNumberID =
          concernRolePhoneNumberID;
        concernRolePhoneNumberDtls.concernRoleID = lConcernRoleID;
        // The phone row's ID, set by the insert above.
        concernRolePhoneNumberDtls.phoneNumberID = phoneNumberID;
        concernRolePhoneNumberDtls.startDate = details.registrationDate;
        concernRolePhoneNumberDtls.endDate = Date.kZeroDate;
        concernRolePhoneNumberDtls.typeCode = details.phoneType;
        concernRolePhoneNumberObj.insert(concernRolePhoneNumberDtls);
      }
      // Email goes through MaintainConcernRoleEmail and starts today rather than on the
      // registration date.
      if (!StringHelper.isEmpty(details.contactEmailAddress)) {
        MaintainConcernRoleEmail maintainConcernRoleEmailObj = MaintainConcernRoleEmailFactory.newInstance();
        MaintainEmailKey maintainEmailKey = new MaintainEmailKey();
        ConcernRoleEmailDetails concernRoleEmailDetails = new ConcernRoleEmailDetails();
        concernRoleEmailDetails.emailAddress = details.contactEmailAddress;
        // The current date, not the registration date used by the other records.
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
        // The person is read back to get its stored primary alternate name ID, whose fullName
        // names the concern.
        personDtls = personObj.read(personKey);
        
        // The name record created by createPersonNameDetails.
        alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;        
        AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);
  
        // Retrieve the Concern
        concernKey.concernID = concernID;
        // Read again so that the modify works on the stored concern rather than on the struct
        // inserted earlier.
        concernDtls = concernObj.read(concernKey);
    
        // Update the concern
        concernDtls.name = alternateNameDtls.fullName;
        // Only the name changes; the other concern fields are as read.
        concernObj.modify(concernKey, concernDtls);
      }

      // The accepted reference number, supplied or generated.
      registrationIDDetails.alternateID = alternatePersonRefNo;
      registrationIDDetails.concernRoleID = lConcernRoleID;

      // create concernRoleOwner
      maintainAdminConcernRoleKey.concernRoleID = lConcernRoleID;

      AdminConcernRoleDetails adminConcernRoleDetails =
        new AdminConcernRoleDetails();

      // The registering program user becomes the owner from today, as a USER org object.
      adminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
      adminConcernRoleDetails.startDate = currentDate;
      adminConcernRoleDetails.orgObjectType = ORGOBJECTTYPEEntry.USER.getCode();

      // Owner creation is the last write of registration.
      maintainAdminConcernRoleObj.createConcernRoleOwner(
            maintainAdminConcernRoleKey, adminConcernRoleDetails);
      // The same struct whose fields were set a few lines above.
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

    // Raw Class, kept to match the raw parameter type array.
    Class cls = null;
    try {
      // Call the static factory method to create the Impl instance
      cls = Class.forName(className);
      // The named class must expose a public no-argument newInstance. Invoking it with cls as the
      // target works for a static method, because the target of a static call is ignored.
      Method constructorMethod = cls.getMethod("newInstance");
      // The method is then looked up on the runtime class of the returned instance by exact
      // parameter types, so it must be public there.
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
      // A missing class is wrapped in a RuntimeException carrying an AppException whose arguments
      // are the class name, this class and the integrated case type description in the program
      // locale.
      AppException ae = new AppException(
                BPOREFLECTION.ERR_REFLECTION_CLASS_NOT_FOUND);
            ae.arg(className);
            ae.arg(this.getClass().toString());
            // The localized integrated case type description is always added as the third
            // argument.
            ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
              CASETYPECODE.INTEGRATEDCASE, TransactionInfo.getProgramLocale()));
            // Wrapped as unchecked, so it is not caught as an AppException by callers.
            throw new RuntimeException(ae);
    }
    catch (NoSuchMethodException e) {
      // A missing method is reported with the class name and this class's name joined to the
      // method name.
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
            // Wrong argument types are reported with the method, the class name and the same case
            // type description.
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
            // Only the message of the exception thrown inside the invoked method is passed on, as
            // the argument of ERR_BPO_MESSAGE_RETURNED.
            exc.arg(e.getTargetException().getMessage());
            // Thrown as an AppException, so callers see it as a checked application error.
            throw exc;
    }
    // Reached only after IllegalAccessException, so the caller gets null.
    return null;
  }


  /**
   * Turns a prospect person into a registered person. Checks sensitivity and
   * details, moves the identifiers, names, addresses, phone numbers and related
   * records across, and then raises the registration event.
   */
  private RegistrationIDDetails createPersonFromProspect(PDCPersonDetails details)
    throws AppException, InformationalException {

    // Draws the IDs for the transferred copy and for the new link records.
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = details.concernRoleID;
    // The prospect's concern role. Its ID stays with the person, while a copy under a new ID
    // becomes the transferred prospect.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // sensitivity check
    if (!concernRoleDtls.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      // we only need to check sensitivity if it is not the default value
      SensitivityCode userSensitivityCode =
        UserAccessFactory.newInstance().readSensitivityCode();

      // Both codes must parse as integers. For example, a prospect coded 3 is refused to a user
      // coded 2.
      int sensitivity = Integer.parseInt(concernRoleDtls.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);
      // Strictly greater means refused.
      if (sensitivity > userSensitivity) {
        // Reported through the lookup with the third argument 8.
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

    // Shared fields are copied into the struct that ValidatePersonDetails expects.
    personRegistrationDetails.assign(details);

    // validate dates and primary name etc
    validatePersonDetailsObj.validateRegisterPersonDetails(personRegistrationDetails);

    // validate phoneNumber details
    validatePhoneNumberDetails(details);

    // validate Public office ID
    validatePublicOfficeID(details);

    // Settles the person's reference number. A non-empty SSN that differs from the current primary
    // ID is validated and written onto the matching alternate ID record; otherwise the current
    // primary ID is kept, and a prospect reference number type becomes a person reference number.
    String alternatePersonReferenceNo = validateAndUpdateAlternateIDs(details);

    // Captured once and used for the next payment date and as the owner start date.
    Date currentDate = Date.getCurrentDate();

    // Create a concern role for prospect person.
    ConcernRoleDtls newConcernRoleDtls = new ConcernRoleDtls();
    // The copy gets a new ID and status TRANSFERRED; every other field, including primary address
    // and primary alternate ID, is the prospect's as read at the start.
    long newConcernRoleID = uniqueIDObj.getNextID();
    // Copies the prospect's role as read, before any of the changes below.
    newConcernRoleDtls.assign(concernRoleDtls);
    newConcernRoleDtls.concernRoleID = newConcernRoleID;
    // Marks the copy as the transferred prospect, not the live participant.
    newConcernRoleDtls.statusCode = CONCERNROLESTATUS.TRANSFERRED;

    //
    // Get and modify the Prospect's Primary Address
    //
    Address addressObj = AddressFactory.newInstance();
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = concernRoleDtls.primaryAddressID;
    // The old primary address and its link are read before anything changes. They are used to
    // recreate the address on the copy and, when the caller passes a primary address ID, to modify
    // it with the correct version numbers.
    AddressDtls oldPrimaryAddressOfProspectDtls = addressObj.read(addressKey);

    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory.newInstance();
    AddressForConcernRoleKey addressForConcernRoleKey = new AddressForConcernRoleKey();
    addressForConcernRoleKey.addressID = concernRoleDtls.primaryAddressID;
    addressForConcernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;
    // The link supplies start date, type, comments and version for both uses.
    ConcernRoleAddressDtls oldPrimaryConcernRoleAddressDtls = concernRoleAddressObj.readAddressForConcernRole(addressForConcernRoleKey);
    // Make prospect primary as secondary for new concernrole
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    // The copy is inserted as CONCERNROLE evidence under its own ID.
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

    eiEvidenceInsertDtls.evidenceObject = newConcernRoleDtls;
    // Inserted before the prospect record that points at it.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    //
    // (1) Read Prospect Person Data
    // Get ProspectPerson Details[NorvoraJoin] for the selected ProspectPerson
    //
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();

    ProspectPersonDtls newProspectPersonDtls = new ProspectPersonDtls();

    prospectPersonKey.concernRoleID = details.concernRoleID;
    // The prospect record of the original role, before its removal below.
    ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
      prospectPersonKey);
    // this makes sure that all the modified data for prospect is again set
    newProspectPersonDtls.assign(prospectPersonDtls);
    // we use the concernrole id from the ProspectPerson Entity
    // to get the dependants and household members.
    newProspectPersonDtls.concernRoleID = newConcernRoleID;
    // The copy's prospect record points back, through personConcernRoleID, to the original ID that
    // is becoming the person.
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
    // The descriptor is first set to the original ID, then assign copies the shared fields from
    // the insert details, which were built for the copy.
    eiEvidenceInsertDtls.descriptor.participantID =
      prospectPersonDtls.concernRoleID;
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.evidenceObject = newProspectPersonDtls;
    // Creates the copy's prospect record as PROSPECTPERSON evidence.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    // use this to get the updated prospect person details
    ProspectPersonDtls createdProspectPersonDtls = new ProspectPersonDtls();
    // The same object that was handed to insertEvidence. It carries the copy's concern role ID and
    // the prospect's primary name ID into transferAlternativeNames.
    createdProspectPersonDtls = (ProspectPersonDtls)eiEvidenceInsertDtls.evidenceObject;
    // Create a concern role address for prospect person
    MaintainConcernRoleAddress maintainConcernRoleAddressObj = MaintainConcernRoleAddressFactory.newInstance();
    MaintainAddressKey maintainAddressKey = new MaintainAddressKey();
    AddressDetails addressDetails = new AddressDetails();
    // The copy gets a primary address with the old address data, start date, type and comments.
    maintainAddressKey.concernRoleID = newConcernRoleID;
    addressDetails.concernRoleID = newConcernRoleID;
    addressDetails.primaryAddressInd = true;
    // The address data as it stood before this conversion.
    addressDetails.addressData =
      oldPrimaryAddressOfProspectDtls.addressData;
    addressDetails.startDate =
      oldPrimaryConcernRoleAddressDtls.startDate;
    addressDetails.typeCode =
      oldPrimaryConcernRoleAddressDtls.typeCode;
    addressDetails.comments =
      oldPrimaryConcernRoleAddressDtls.comments;
    // Creates both the address row and its link for the copy.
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
    // The PROSPECTPERSON evidence of the original is keyed by its concern role ID. It is removed,
    // then any of its active or in-edit descriptors are removed and the removal applied.
    eiEvidenceKey.evidenceID = prospectPersonKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PROSPECTPERSON;

    evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate =
      Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    // A zero parent key: this evidence has no parent record.
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = prospectPersonDtls;
    // The struct read earlier serves as the evidence object for the removal.
    evidenceControllerObj.removeEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
    // The key passed on supplies the participant ID and evidence type to search by.
    cancelCaseProspectPersonEvidence(eiEvidenceKey);
    // delete the ProspectPerson entity record for this Prospect[NorvoraJoin]
    prospectPersonObj.remove(prospectPersonKey);

    //  Access the ScreenList that holds existing ConcernRoleAlternateIDs
    // for the selected Prospect Person and create Concern Role Alternate IDs
    // for the new Concern Role.
    // (1) Run through the screen list of existing alternative IDs
    ConcernRoleKey newConcernRoleKey = new ConcernRoleKey();
    // With the prospect record gone, the original's alternate IDs and names are copied to the
    // copy.
    newConcernRoleKey.concernRoleID = newConcernRoleID;
    // Each alternate ID of the original is inserted for the copy as new CONCERNROLEALTERNATEID
    // evidence.
    transferAlternativeIDS(concernRoleKey, newConcernRoleKey);
    // (2) Run through the screen list of existing alternate names and create
    // alternate names for the new Concern Role
    AlternateNameKey alternateNameKeyForUpdate =
      transferAlternativeNames(concernRoleKey, newConcernRoleKey,
      createdProspectPersonDtls);

    AddressDtls addressMDtls = new AddressDtls();
    long addressMID = 0;
    // Set by one of the two branches below.
    long primaryAddressID = 0;
    // Create primary address
    AddressDtls addressPDtls = new AddressDtls();
    addressPDtls.addressData = details.addressData;
    // A zero primary address ID means there is no existing address to edit, so a new row is
    // inserted. Otherwise the prospect's primary address is modified in place, and its ID and the
    // role's new versionNo are read back.
    if (details.primaryAddressID == 0) {
      addressObj.insert(addressPDtls);
      primaryAddressID = addressPDtls.addressID;
    } else {
      // Starts from the old link so that its ID, type and dates are kept, then takes the new
      // address data.
      addressDetails.assign(oldPrimaryConcernRoleAddressDtls);
      addressDetails.addressData = details.addressData;
      // Both version numbers come from the rows read at the start, so they must still be current
      // when modifyAddress runs.
      addressDetails.concernRoleAddressVersionNo = oldPrimaryConcernRoleAddressDtls.versionNo;
      addressDetails.addressVersionNo = oldPrimaryAddressOfProspectDtls.versionNo;
      maintainAddressKey.concernRoleID =
        oldPrimaryConcernRoleAddressDtls.concernRoleID;
      // The key names the concern role that owns the old link, which is the original role.
      maintainConcernRoleAddressObj.modifyAddress(maintainAddressKey,
        addressDetails);
      // Re-read because modifyAddress may change the role; its versionNo is needed for the role
      // modify below.
      ConcernRoleDtls concernRoleDtlsTemp = concernRoleObj.read(concernRoleKey);
      primaryAddressID = concernRoleDtlsTemp.primaryAddressID;
      // Only the version is refreshed; the other fields of concernRoleDtls stay as read at the
      // start.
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
      // Stripping runs here even when no country is found. contains of an empty string is true,
      // and replaceFirst with an empty pattern leaves the line unchanged.
      String country = addressObj.getCountry(otherAddressData).addressElementString;

      AddressLineList addressLineList = addressDataObj.newlineText2List(
        otherAddressData);
      // Items 0 to 5 are read unconditionally, so at least six lines are expected.
      for (int i = 0; i < 6; i++) {
        addressData.append(addressLineList.dtls.item(i).addressString);
        addressData.append("\n");
      }
      // From the seventh line on, the first occurrence of the country text is removed, read as a
      // regular expression by replaceFirst.
      for (int j = 6; j < addressLineList.dtls.size(); j++) {
        AddressLine addressLine = addressLineList.dtls.item(j);
        if (addressLine.addressString.contains(country)) {
          addressData.append(
            addressLine.addressString.replaceFirst(country, ""));
        } else {
          addressData.append(addressLine.addressString);
        }
        addressData.append("\n");
      }
      otherAddressData.addressData = addressData.toString();
    }

    // The rewritten text decides emptiness; the original mailing text is what gets stored.
    EmptyIndStruct emptyIndStruct = addressObj.isEmpty(otherAddressData);
    if (!emptyIndStruct.emptyInd) {
      // Filled only when there is mailing data, and inserted only when the caller passed no
      // mailing address ID.
      addressMDtls.addressData = details.mailingAddressData;
    }

    // With a non-zero mailing address ID, the existing mailing address is left unchanged.
    if ((details.mailingAddressID == 0) && !emptyIndStruct.emptyInd) {
      addressObj.insert(addressMDtls);
      addressMID = addressMDtls.addressID;
    }

    // create phone instance if details are specified
    long phoneNumberID = 0;
    // Used later to decide whether a phone link is created or retyped.
    boolean phoneDetailsSpecified = false;
    // A complete phone needs both a type and a number. When there is no primary phone a new row is
    // created; otherwise the existing row is updated, keeping its comments, status and version.
    if ((details.phoneType.length() > 0) && (details.phoneNumber.length() > 0)) {
      phoneDetailsSpecified = true;
      PhoneNumberDetails phoneNumberDetails = new PhoneNumberDetails();

      phoneNumberDetails.phoneExtension = details.phoneExtension;
      phoneNumberDetails.phoneCountryCode = details.phoneCountryCode;
      phoneNumberDetails.phoneAreaCode = details.phoneAreaCode;
      phoneNumberDetails.phoneNumber = details.phoneNumber;
      phoneNumberDetails.comments = "";

      MaintainPhoneNumber maintainPhoneNumberObj = MaintainPhoneNumberFactory.newInstance();
      // A zero primary phone ID means the prospect had no phone row.
      if (details.primaryPhoneNumberID == 0) {
        maintainPhoneNumberObj.createPhoneNumber(phoneNumberDetails);
        phoneNumberID = phoneNumberDetails.phoneNumberID;
      } else {
        // The stored row is read to keep the fields the caller does not send.
        GetPhoneNumberKey getPhoneNumberKey = new GetPhoneNumberKey();
        getPhoneNumberKey.phoneNumberID = details.primaryPhoneNumberID;
        PhoneNumberDetails tempPhoneNumberDetails = maintainPhoneNumberObj.readPhoneNumber(
          getPhoneNumberKey);
        phoneNumberDetails.phoneNumberID = details.primaryPhoneNumberID;
        // Comments, status and version come from the stored phone row.
        phoneNumberDetails.comments = tempPhoneNumberDetails.comments;
        phoneNumberDetails.statusCode = tempPhoneNumberDetails.statusCode;
        phoneNumberDetails.versionNo = tempPhoneNumberDetails.versionNo;
        // Only number, area, country code and extension come from the caller.
        maintainPhoneNumberObj.updatePhoneNumber(phoneNumberDetails);
        phoneNumberID = details.primaryPhoneNumberID;
      }
    }

    // The original role becomes a PERSON role, registered on the given date with date of birth as
    // start date.
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
    concernRoleDtls.registrationDate = details.registrationDate;
    // Only the start date is taken from details; the end date is as read.
    concernRoleDtls.startDate = details.dateOfBirth;
    // concernRoleName is modifiable only by the base package.
    concernRoleDtls.concernRoleName = "";
    concernRoleDtls.primaryAddressID = primaryAddressID;
    concernRoleDtls.primaryAlternateID = alternatePersonReferenceNo;
    // Zero when no phone details were given, which leaves the role with no primary phone.
    concernRoleDtls.primaryPhoneNumberID = phoneNumberID;
    concernRoleDtls.prefPublicOfficeID = details.preferredPublicOfficeContact;
    // preferred language is modifiable only by the base package.
    // hence it is used here.
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;
    // The preferred method's from-date is the registration date, and only when a method is given.
    if (details.prefCommMethod.length() > 0) {
      concernRoleDtls.prefCommFromDate = details.registrationDate;
    }
    eiEvidenceKey = new EIEvidenceKey();
    // Modifying CONCERNROLE evidence keyed by the original ID turns the prospect's role into the
    // person's role.
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

    evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate =
      Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    // A zero parent key: no parent evidence.
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
    // modify the concern role
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);
    // The copy of the primary name returned by transferAlternativeNames is modified with the new
    // name details. modifyNameDetails then renames the original concern role from the stored
    // fullName.
    NameDetails nameDetails = new NameDetails();
    nameDetails.assign(details);
    // The ID of the copy's primary name.
    nameDetails.alternateNameID = alternateNameKeyForUpdate.alternateNameID;
    // The original ID, so the original concern role is the one renamed.
    nameDetails.concernRoleID = details.concernRoleID;
    // Keeps comments, version, type and status from the stored name record.
    modifyNameDetails(nameDetails);
    // (3) Map the values from PDC Person Details to Person[NorvoraJoin]
    // for insertion.
    PersonDtls personDtls = new PersonDtls();
    ValidationManager validationManagerObj = ValidationManagerFactory.getManager();
    // The overlap check here searches by value, PERSON_REFERENCE_NUMBER type, NORMAL status and
    // this concern role ID, and uses the third argument 17.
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
      // The original role's ID is part of the search key.
      searchForAltIDTypeKey.concernRoleID = details.concernRoleID;
      DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList = concernRoleAltIDObj.searchByConcernAltIDAndType(
        searchForAltIDTypeKey);
      // Any result is reported with the PERSON description as the message argument.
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

    // Person fields shared with details first; then IDs, name and indigenous fields are set
    // explicitly.
    personDtls.assign(details);
    // The person keeps the original concern role ID.
    personDtls.concernRoleID = details.concernRoleID;
    // The number settled by validateAndUpdateAlternateIDs.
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
      // Next occurrence of the frequency counted from the date captured at the start.
      personDtls.nextPaymentDate = pattern1.getNextOccurrence(currentDate);
    }
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID =  personDtls.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.PERSON;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.participantID =  personDtls.concernRoleID;
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);

    // The person is inserted as PERSON evidence under the original ID.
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
    // The person evidence is inserted after the indigenous event.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    // create address instance for prospect concernRole
    // if it is not found in ConcernRoleAddress entity
    long concernRoleAddressPID = 0;
    long concernRoleAddressMID = 0;
    // A primary address link is created only when a new address row was inserted. A modified
    // existing address keeps its link.
    if (details.primaryAddressID == 0) {
      // A new link key for the original role.
      concernRoleAddressPID = uniqueIDObj.getNextID();
      ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();
      concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressPID;
      concernRoleAddressDtls.concernRoleID = details.concernRoleID;
      // The row inserted above, typed PRIVATE from the registration date with no end.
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
    // A mailing link is created only for a mailing row that was inserted here.
    if ((details.mailingAddressID == 0) && !emptyIndStruct.emptyInd) {
      concernRoleAddressMID = uniqueIDObj.getNextID();
      ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();
      concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressMID;
      concernRoleAddressDtls.concernRoleID = details.concernRoleID;
      // The mailing row inserted above.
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
    // Used in both branches below.
    ConcernRolePhoneNumber concernRolePhoneNumberObj = ConcernRolePhoneNumberFactory.newInstance();
    // Phone link handling happens only when a complete phone was given.
    if (phoneDetailsSpecified) {
      // if the record does not exist
      if (details.primaryPhoneNumberID == 0) {
        // New phone row: a new link typed from details, starting on the registration date.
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
        // An existing phone: the link named by details.concernRolePhoneNumberID is read and only
        // its type changes.
        concernRolePhoneNumberKey.concernRolePhoneNumberID =
          details.concernRolePhoneNumberID;
        concernRolePhoneNumberDtls = concernRolePhoneNumberObj.read(
          concernRolePhoneNumberKey);
        // Only the type is taken from details; the link's dates are kept.
        concernRolePhoneNumberDtls.typeCode = details.phoneType;
        concernRolePhoneNumberObj.modify(concernRolePhoneNumberKey,
          concernRolePhoneNumberDtls);
      }
    }
    // Communication Exception
    MaintainCommExceptionKey maintainCommExceptionKey = new MaintainCommExceptionKey();
    // Built for both the create and the modify case. manipulateCommunicationException does nothing
    // when every field is empty.
    CommExceptionDetails commExceptionDetails = new CommExceptionDetails();

    maintainCommExceptionKey.concernRoleID = details.concernRoleID;
    commExceptionDetails.concernRoleID = details.concernRoleID;
    commExceptionDetails.typeCode = details.commExceptionMethodCode;
    commExceptionDetails.reasonCode = details.commExceptionReasonCode;
    commExceptionDetails.fromDate = details.commExceptionFromDate;
    commExceptionDetails.toDate = details.commExceptionToDate;
    // A non-zero ID makes the helper modify that exception instead of creating one.
    commExceptionDetails.commExceptionID = details.commExceptionID;

    // Creates or modifies according to commExceptionID.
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

    // Creates or modifies citizenship according to citizenshipID, and does nothing when no field
    // is set.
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

    // Creates or modifies foreign residency according to foreignResidencyID, and does nothing when
    // no field is set.
    manipulateForeignResidency(maintainForeignResidencyKey, foreignResidencyDetails);

    // Add to concern role owner
    MaintainAdminConcernRoleKey maintainAdminConcernRoleKey = new MaintainAdminConcernRoleKey();
    MaintainAdminConcernRoleDetails maintainAdminConcernRoleDetails = new MaintainAdminConcernRoleDetails();

    maintainAdminConcernRoleKey.concernRoleID = details.concernRoleID;
    // The program user becomes owner from the date captured at the start, unless that user already
    // is the administrator or owner.
    maintainAdminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    maintainAdminConcernRoleDetails.startDate = currentDate;

    // Also checks participant security and closes the existing owner before inserting the new one.
    addNewConcernRoleOwner(maintainAdminConcernRoleKey, maintainAdminConcernRoleDetails);

    // create the member, supporter etc records using UCC
    updateRelationships(concernRoleKey);
    // this is the set of data being returned to the presentation layer
    RegistrationIDDetails registrationIDDetailsRet = new RegistrationIDDetails();
    // raise the register prospect as person event
    Event registerProspectPersonAsPerson = new Event();
    // Raised last, after every record has been written.
    registerProspectPersonAsPerson.eventKey =
      PROSPECTPERSON.REGISTER_PROSPECT_PERSON_AS_PERSON;
    // The event's primary data is the original concern role ID, which now identifies the person.
    registerProspectPersonAsPerson.primaryEventData = details.concernRoleID;
    EventService.raiseEvent(registerProspectPersonAsPerson);
    registrationIDDetailsRet.alternateID = alternatePersonReferenceNo;
    // The original ID is returned, not the copy's new ID.
    registrationIDDetailsRet.concernRoleID = details.concernRoleID;
    return registrationIDDetailsRet;
  }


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

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey prospectConcernRoleKey = new ConcernRoleKey();

    prospectConcernRoleKey.concernRoleID = pdcPersonDetails.concernRoleID;
    // The prospect's role; its ID becomes the person's and its data seeds the transferred copy.
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(prospectConcernRoleKey);

    // return error if user does not have access to the Prospect Person record
    if (!concernRoleDtls.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      SensitivityCode userSensitivityCode = UserAccessFactory.newInstance().
        readSensitivityCode();
      // Both codes must parse as integers; for example, a prospect coded 3 is refused to a user
      // coded 2.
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

    // Uses this class's registration checks (registration date and preferred office). The phone
    // rules of validatePhoneNumberDetails are not applied on this path.
    validateRegisterPersonDetails(pdcPersonDetails);

    personRegistrationDetails.assign(pdcPersonDetails);

    // Validates a changed SSN but writes nothing; the settled number is applied later through
    // PDCAlternateID.
    String alternatePersonReferenceNo = validateAlternateIDs(pdcPersonDetails);

    /* get the evidence that is used by the prospect person to persist in the
     * person based on evidence in the prospect person module*/
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();

    // The original's PDC, whose active evidence is listed before anything changes.
    caseKey.caseID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(
      prospectConcernRoleKey).caseID;

    // Listing comes first so that the overlap check, and later the copy, use the prospect's
    // evidence as it stood.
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

    // The copy's new ID.
    long newConcernRoleID = uniqueIDObj.getNextID();

    // Copies the whole prospect role as read at the start.
    newConcernRoleDtls.assign((Struct) concernRoleDtls);

    newConcernRoleDtls.concernRoleID = newConcernRoleID;
    // Marks the copy as the transferred prospect.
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

    // The old primary link is read before the copy is inserted. It is reused below when the
    // person's primary address is modified.
    ConcernRoleAddressDtls oldPrimaryConcernRoleAddressDtls =
      concernRoleAddressObj.readAddressForConcernRole(addressForConcernRoleKey);

    // Inserted directly with pdcInsert, not as evidence as on the non-PDC path.
    concernRoleObj.pdcInsert(newConcernRoleDtls);

    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonDtls newProspectPersonDtls = new ProspectPersonDtls();

    prospectPersonKey.concernRoleID = pdcPersonDetails.concernRoleID;

    // The original prospect record, copied to the transferred role.
    ProspectPersonDtls prospectPersonDtls = prospectPersonObj.
      read(prospectPersonKey);

    // copy data of prospect person to new prospect person
    newProspectPersonDtls.assign((Struct) prospectPersonDtls);
    // The copy's prospect record belongs to the copy.
    newProspectPersonDtls.concernRoleID = newConcernRoleID;
    // The copy's prospect record points back to the original ID, which is becoming the person.
    newProspectPersonDtls.personConcernRoleID = pdcPersonDetails.concernRoleID;

    // Stored directly, not as evidence.
    prospectPersonObj.pdcInsert(newProspectPersonDtls);

    ConcernRoleKey newProspectConcernRoleKey = new ConcernRoleKey();

    newProspectConcernRoleKey.concernRoleID = newConcernRoleID;

    CaseKey newProspectPDC = new CaseKey();

    // A participant data case is created for the copy so that the prospect's evidence can be
    // copied onto it.
    norvora.pdc.intf.ParticipantDataCase participantDataCaseObj =
      ParticipantDataCaseFactory.newInstance();

    // create the PDC for new concern role
    newProspectPDC.caseID = participantDataCaseObj.createParticipantDataCase(
      newProspectConcernRoleKey).caseID;

    EvidenceDescriptorFactory.newInstance();
    new CaseIDAndEvidenceTypeKey();

    // Recomputed from the original's key; it still identifies the original's PDC, which is pruned
    // at the end.
    caseKey.caseID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(
      prospectConcernRoleKey).caseID;

    // The copy's case participant role, to which every copied record's link attribute is
    // repointed.
    PDCCaseIDCaseParticipantRoleID newCaseIDCPRID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(newProspectConcernRoleKey);

    // iterate all evidences on prospect person
    for (ECActiveEvidenceDtls activeEvidenceDtls : prospectActiveEvidenceDtlsList.dtls) {

      // skip evidence whose type is not linked to the person participant data case
      EvidenceTypesLink evidenceTypesLinkObj =
        EvidenceTypesLinkFactory.newInstance();
      // Only evidence types linked to the PERSON participant data case type are copied. The link
      // list is fetched again for every record.
      PDCEvidenceTypeKey pdcEvTypeKey = new PDCEvidenceTypeKey();

      pdcEvTypeKey.typeCode = PARTICIPANTDATACASETYPE.PERSON;

      // Lists the type codes configured for person PDCs.
      EvidenceTypeLinkDetailsList associatedList =
        evidenceTypesLinkObj.listPDCEvidenceLinks(pdcEvTypeKey);

      // True means the type was not found in the list and the record is skipped.
      boolean prospectEvidenceFilter = true;

      // Any matching link clears the filter; the scan does not stop at the first match.
      for (EvidenceTypeLinkDetails evidenceTypeLinkDetails : associatedList.dtlsList) {

        if (activeEvidenceDtls.evidenceType.
          equals(evidenceTypeLinkDetails.evidenceTypeCode)) {
          prospectEvidenceFilter = false;
        }
      }

      // For example, a type missing from the person link list is skipped and stays only on the
      // original's case.
      if (prospectEvidenceFilter) {
        continue;
      }

      // Reads the full record for copying.
      EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

      eiEvidenceKey.evidenceID = activeEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = activeEvidenceDtls.evidenceType;
      // The descriptor and dynamic object of the original's record.
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.
        readEvidence(eiEvidenceKey);

      EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();

      // The copy's record belongs to the copy's participant and PDC, keeping the original type and
      // received date.
      evidenceDescriptorInsertDtls.participantID = newConcernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        evidenceReadDtls.descriptor.evidenceType;
      // The received date is carried over rather than set to today.
      evidenceDescriptorInsertDtls.receivedDate =
        evidenceReadDtls.descriptor.receivedDate;
      // The copy's new PDC.
      evidenceDescriptorInsertDtls.caseID = newProspectPDC.caseID;

      EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign((Struct) evidenceDescriptorInsertDtls);
      eiEvidenceInsertDtls.descriptor.participantID = newConcernRoleID;
      // Every copied record is marked as reported by the client.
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
        // BirthAndDeath and Gender records link through "person"; every other copied type links
        // through "participant", so each copied type must define one of these attributes.
        DynamicEvidenceTypeConverter.setAttribute(prospectEvidenceObject.
          getAttribute("person"), newCaseIDCPRID.caseParticipantRoleID);
      } else {
        DynamicEvidenceTypeConverter.setAttribute(prospectEvidenceObject.
          getAttribute("participant"), newCaseIDCPRID.caseParticipantRoleID);
      }

      // The object read from the original, with its link repointed, becomes the evidence object of
      // the new record.
      eiEvidenceInsertDtls.evidenceObject = prospectEvidenceObject;

      // Inserts the copy onto the copy's PDC; the original record stays on the original's case.
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    }

    // Read again before pdcRemove because its name ID, primary alternate ID, birth and death
    // dates, gender and surnames are needed after the record is gone.
    ProspectPersonDtls oldProspectPersonDtls = prospectPersonObj.
      read(prospectPersonKey);

    // remove the prospect person record
    prospectPersonObj.pdcRemove(prospectPersonKey);

    EvidenceTypeLinkDetailsList evidenceTypeLinkDetailsList =
      new EvidenceTypeLinkDetailsList();

    PDCEvidenceTypeKey pdcEvidenceTypeKey = new PDCEvidenceTypeKey();

    pdcEvidenceTypeKey.typeCode = PARTICIPANTDATACASETYPE.PERSON;
    // Type codes configured for person PDCs, taken from EvidenceTypeFactory. Records of any other
    // type are removed from the original's case at the end.
    evidenceTypeLinkDetailsList = EvidenceTypeFactory.newInstance().
      listPDCEvidenceLinks(pdcEvidenceTypeKey);

    // A set, so duplicate links collapse and each lookup in the final pruning loop is quick.
    Set<String> evidenceTypesConfigured = new HashSet<String>();

    // Collects every configured type code.
    for (EvidenceTypeLinkDetails evidenceTypeLinkDetails : evidenceTypeLinkDetailsList.dtlsList) {
      evidenceTypesConfigured.add(evidenceTypeLinkDetails.evidenceTypeCode);
    }

    // fill in the person concern role details
    concernRoleDtls.concernRoleType = CONCERNROLETYPE.PERSON;
    // The original role becomes the person, registered on the given date with date of birth as its
    // start date.
    concernRoleDtls.registrationDate = pdcPersonDetails.registrationDate;
    // The end date stays as read at the start.
    concernRoleDtls.startDate = pdcPersonDetails.dateOfBirth;
    // set concern role name to blank
    concernRoleDtls.concernRoleName = "";
    // The office, registering user and communication from-date are set for the person role.
    concernRoleDtls.prefPublicOfficeID = pdcPersonDetails.preferredPublicOfficeContact;
    // The program user converting the prospect is recorded as the registering user.
    concernRoleDtls.regUserName = TransactionInfo.getProgramUser();

    // The from-date is set only when a method is given.
    if (pdcPersonDetails.prefCommMethod.length() > 0) {
      concernRoleDtls.prefCommFromDate = pdcPersonDetails.registrationDate;
    }

    ConcernRoleKey prospectCRKey = new ConcernRoleKey();

    prospectCRKey.concernRoleID = pdcPersonDetails.concernRoleID;
    // Re-read for the current versionNo so that pdcModify uses the latest version.
    concernRoleDtls.versionNo = concernRoleObj.read(prospectCRKey).versionNo;
    // modify the original concern role so that it becomes the person
    concernRoleObj.pdcModify(prospectConcernRoleKey, concernRoleDtls);

    norvora.pdc.intf.PDCAlternateName pdcAlternateName =
      PDCAlternateNameFactory.newInstance();
    ParticipantAlternateNameDetails nameDetails =
      new ParticipantAlternateNameDetails();
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    AlternateNameKey alternateNameKey = new AlternateNameKey();

    // The prospect's primary name record is reused for the person and modified in place, keeping
    // its type and status.
    alternateNameKey.alternateNameID = oldProspectPersonDtls.primaryAlternateNameID;

    // Supplies the stored name type and status.
    AlternateNameDtls alternateNameDtls = alternateNameObj.read(alternateNameKey);

    nameDetails.alternateNameID = alternateNameKey.alternateNameID;
    nameDetails.title = pdcPersonDetails.title;
    nameDetails.firstForename = pdcPersonDetails.firstForename;
    nameDetails.otherForename = pdcPersonDetails.otherForename;
    nameDetails.surname = pdcPersonDetails.surname;
    nameDetails.nameSuffix = pdcPersonDetails.nameSuffix;
    // Type and status are kept from the stored name; the name parts come from the caller.
    nameDetails.nameType = alternateNameDtls.nameType;
    nameDetails.nameStatus = alternateNameDtls.nameStatus;
    // Initials are taken as given, with no default built from the names on this path.
    nameDetails.initials = pdcPersonDetails.initials;
    nameDetails.concernRoleID = pdcPersonDetails.concernRoleID;

    // Modified through PDCAlternateName so that the PDC version of the name is updated.
    pdcAlternateName.modify(nameDetails);

    PersonDtls personDtls = new PersonDtls();

    // assign all DB attributes common to both structs at once
    personDtls.assign(pdcPersonDetails);
    // The person keeps the original ID.
    personDtls.concernRoleID = pdcPersonDetails.concernRoleID;
    // The number settled by validateAlternateIDs.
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

      // Next occurrence of the frequency counted from the date captured before the copy.
      personDtls.nextPaymentDate = frequency.getNextOccurrence(currentDate);

    }

    // Raise an indigenous event if participant is indigenous and flag is set to yes
    String raiseEventInd = Configuration.getProperty(
      EnvVars.ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT);

    // Raised only for an indigenous person and only when the property equals NorvoraConst.kYES,
    // ignoring case.
    if (pdcPersonDetails.indigenousPersonInd &&
      raiseEventInd.equalsIgnoreCase(NorvoraConst.kYES)) {
      Event event = new Event();

      event.eventKey = INDIGENOUS.INSERT_INDIGENOUS;
      EventService.raiseEvent(event);
    }

    Person personObj = PersonFactory.newInstance();

    // Birth and death dates, gender and surnames come from the stored prospect record, not from
    // the caller; the caller's values are used for the evidence further down.
    personDtls.dateOfBirth = oldProspectPersonDtls.dateOfBirth;
    personDtls.dateOfDeath = oldProspectPersonDtls.dateOfDeath;
    personDtls.gender = oldProspectPersonDtls.gender;
    personDtls.motherBirthSurname = oldProspectPersonDtls.motherBirthSurname;
    // The birth name of the stored prospect.
    personDtls.personBirthName = oldProspectPersonDtls.personBirthName;

    // insert the person record
    personObj.pdcInsert(personDtls);

    AddressDtls addressPDtls = new AddressDtls();

    // Built but not inserted; address changes go through PDCAddress.
    addressPDtls.addressData = pdcPersonDetails.addressData;

    // With no primary address ID, a new PRIVATE address is inserted through PDCAddress. Otherwise
    // the prospect's old primary link is modified with the new data.
    if (pdcPersonDetails.primaryAddressID == 0) {

      norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
      ParticipantAddressDetails addressDetails =
        new ParticipantAddressDetails();

      addressDetails.concernRoleID = concernRoleDtls.concernRoleID;
      addressDetails.addressData = pdcPersonDetails.addressData;
      // Starts on the registration date with no end date.
      addressDetails.startDate = pdcPersonDetails.registrationDate;
      addressDetails.endDate = Date.kZeroDate;
      addressDetails.statusCode = RECORDSTATUS.NORMAL;
      addressDetails.typeCode = CONCERNROLEADDRESSTYPE.PRIVATE;

      // Inserted without primaryAddressInd.
      pdcAddress.insert(addressDetails);

    } else {

      norvora.pdc.intf.PDCAddress pdcAddress = PDCAddressFactory.newInstance();
      ParticipantAddressDetails addressDetails =
        new ParticipantAddressDetails();

      // Starts from the old link read before the copy was made, so its ID and version identify the
      // stored link.
      addressDetails.assign((Struct) oldPrimaryConcernRoleAddressDtls);
      addressDetails.addressData = pdcPersonDetails.addressData;

      // Only the address data changes.
      pdcAddress.modify(addressDetails);
    }

    OtherAddressData otherAddressData = new OtherAddressData();

    // The mailing text tested for emptiness; it is rewritten below when non-empty.
    otherAddressData.addressData = pdcPersonDetails.mailingAddressData;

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
          append(addressLineList.dtls.item(i).addressString);
        // append newline character to string buffer
        addressData.append("\n");
      }

      // append the 7th and following address lines
      for (int j = 6; j < addressLineList.dtls.size(); j++) {

        AddressLine addressLine = addressLineList.dtls.item(j);

        // if country renders in the address line then remove it from the address line
        if (addressLine.addressString.contains(country)) {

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

    // A mailing address is inserted only when the caller passed no mailing ID and the rewritten
    // text is non-empty.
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

      // Inserted from the caller's original mailing text, typed MAILING.
      pdcAddress.insert(addressDetails);

    }

    // Each type is modified when the original's case already holds an active record of it, and
    // created otherwise, so existing records are updated rather than duplicated.
    if (checkEvidenceExists(concernRoleDtls.concernRoleID,
      PDCConst.PDCBIRTHANDDEATH)) {
      modifyBirthAndDeathEvidence(pdcPersonDetails);
    } else {
      createBirthAndDeathEvidence(pdcPersonDetails);
    }

    // Gender is handled the same way.
    if (checkEvidenceExists(concernRoleDtls.concernRoleID, PDCConst.PDCGENDER)) {
      modifyGenderEvidence(pdcPersonDetails);
    } else {
      createGenderEvidence(pdcPersonDetails);
    }

    // Contact preferences are touched only when language, method or comments is given.
    if (!pdcPersonDetails.preferredLanguage.isEmpty() ||
      !pdcPersonDetails.prefCommMethod.isEmpty() ||
      !pdcPersonDetails.comments.isEmpty()) {

      // The existing record must match the stored role's language and method, or modify throws.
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

    // Looks up the prospect's reference number alternate ID on the original role by its stored
    // value, type and NORMAL status.
    concernRoleAlternateIDKeyStruct1.concernRoleID = concernRoleDtls.concernRoleID;
    concernRoleAlternateIDKeyStruct1.alternateID = oldProspectPersonDtls.primaryAlternateID;
    // Only a record typed as a prospect person reference number is converted.
    concernRoleAlternateIDKeyStruct1.typeCode = CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER;
    concernRoleAlternateIDKeyStruct1.statusCode = RECORDSTATUS.NORMAL;

    NotFoundIndicator nfIndicator = new NotFoundIndicator();

    // The not-found indicator reports a missing row instead of an exception.
    ConcernRoleAlternateIDDtlsStruct1 concernRoleAlternateIDDtlsStruct1 =
      concernRoleAlternateIDObj.readByConcernRoleIDAndType(nfIndicator,
        concernRoleAlternateIDKeyStruct1);

    // Without such a record nothing changes, and the settled number is not stored as an alternate
    // ID here.
    if (!nfIndicator.isNotFound()) {

      // The record becomes a person reference number holding the settled value.
      concernRoleAlternateIDDtlsStruct1.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
      alternateIDDetails.assign((Struct) concernRoleAlternateIDDtlsStruct1);
      alternateIDDetails.concernRoleID = concernRoleDtls.concernRoleID;
      // The SSN when given, otherwise the current primary ID.
      alternateIDDetails.alternateID = alternatePersonReferenceNo;

      // Modified through PDCAlternateID so that the PDC copy follows.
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
    // A non-zero ID makes the helper modify that exception.
    commExceptionDetails.commExceptionID = pdcPersonDetails.commExceptionID;

    // Creates, modifies or skips according to the fields and the ID.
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

    // Creates, modifies or skips citizenship in the same way.
    manipulateCitizenship(maintainCitizenshipKey, citizenshipDetails);

    MaintainForeignResidencyKey maintainForeignResidencyKey =
      new MaintainForeignResidencyKey();
    ForeignResidencyDetails foreignResidencyDetails =
      new ForeignResidencyDetails();

    maintainForeignResidencyKey.concernRoleID = pdcPersonDetails.concernRoleID;
    foreignResidencyDetails.concernRoleID = pdcPersonDetails.concernRoleID;
    foreignResidencyDetails.countryCode = pdcPersonDetails.foreignResidencyCountryCode;
    foreignResidencyDetails.endDate = pdcPersonDetails.foreignResidencyToDate;
    // A non-zero ID modifies that residency record.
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

    // The program user becomes owner from the date captured earlier, unless that user already is
    // the administrator or owner.
    maintainAdminConcernRoleKey.concernRoleID = pdcPersonDetails.concernRoleID;
    maintainAdminConcernRoleDetails.userName = TransactionInfo.getProgramUser();
    maintainAdminConcernRoleDetails.startDate = currentDate;

    // Checks participant security before changing ownership.
    addNewConcernRoleOwner(maintainAdminConcernRoleKey,
      maintainAdminConcernRoleDetails);

    // Resaves each NORMAL relationship of the original with concern role type PERSON.
    updateRelationships(prospectConcernRoleKey);

    // Inserts or modifies the phone through PDCPhoneNumber.
    saveTelephoneDetails(pdcPersonDetails, concernRoleDtls);

    // finally remove any evidence on the case whose type is not configured for persons
    ECActiveEvidenceDtlsList activeEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    // iterate the remaining evidence on the case
    for (ECActiveEvidenceDtls activeEvidenceDtls : activeEvidenceDtlsList.dtls) {

      // Every active record on the original's case whose type is not in the configured set is
      // removed by its descriptor ID.
      EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

      eiEvidenceKey.evidenceID = activeEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = activeEvidenceDtls.evidenceType;
      // Read to obtain the descriptor's evidence type and ID.
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.
        readEvidence(eiEvidenceKey);

      // For example, a type configured only for prospects is removed here.
      if (!evidenceTypesConfigured.
        contains(evidenceReadDtls.descriptor.evidenceType)) {

        EvidenceDescriptorKey evidenceDescriptorKey =
          new EvidenceDescriptorKey();

        // Removal works on the descriptor ID rather than the evidence key.
        evidenceDescriptorKey.evidenceDescriptorID = evidenceReadDtls.descriptor.evidenceDescriptorID;
        // The single-argument removal; no applyRemoval call follows here.
        evidenceControllerObj.removeEvidence(evidenceDescriptorKey);
      }

    }

    RegistrationIDDetails registrationIDDetailsRet =
      new RegistrationIDDetails();

    // Raise the REGISTER_PROSPECT_PERSON_AS_PERSON event
    Event registerProspectPersonAsPerson = new Event();

    registerProspectPersonAsPerson.eventKey = PROSPECTPERSON.REGISTER_PROSPECT_PERSON_AS_PERSON;
    // The event's primary data is the original ID, now the person.
    registerProspectPersonAsPerson.primaryEventData =
      pdcPersonDetails.concernRoleID;
    EventService.raiseEvent(registerProspectPersonAsPerson);

    // The settled reference number.
    registrationIDDetailsRet.alternateID = alternatePersonReferenceNo;
    // The original ID, which now identifies the person.
    registrationIDDetailsRet.concernRoleID = pdcPersonDetails.concernRoleID;

    return registrationIDDetailsRet;
  }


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

    // Nothing happens unless both type and number are given.
    if (details.phoneType.length() > 0 && details.phoneNumber.length() > 0) {

      norvora.pdc.intf.PDCPhoneNumber pdcPhoneNumberObj = PDCPhoneNumberFactory
          .newInstance();

      ParticipantPhoneDetails phoneNumberDetails = new ParticipantPhoneDetails();
      // Phone fields come from details by assign.
      phoneNumberDetails.assign(details);
      // The person's concern role.
      phoneNumberDetails.concernRoleID = concernRoleDtls.concernRoleID;
      phoneNumberDetails.endDate = Date.kZeroDate;
      phoneNumberDetails.comments = "";

      // Insert a new phone number when there is no primary one yet
      if (details.primaryPhoneNumberID == 0L) {
        // A new phone starts on the registration date, typed from details.
        phoneNumberDetails.startDate = details.registrationDate;
        phoneNumberDetails.typeCode = details.phoneType;
        pdcPhoneNumberObj.insert(phoneNumberDetails);
      } else {

        // An existing phone: its link to this concern role is read, and the link's ID, start date
        // and stored type are kept; the phone type in details is not applied.
        ConcernRolePhoneNumber concernRolePhoneNumberObj = ConcernRolePhoneNumberFactory
            .newInstance();

        PhoneForConcernRoleKey phoneForConcernRoleKey = new PhoneForConcernRoleKey();
        phoneForConcernRoleKey.phoneNumberID = details.primaryPhoneNumberID;
        phoneForConcernRoleKey.concernRoleID = concernRoleDtls.concernRoleID;

        ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls = concernRolePhoneNumberObj
            .readPhoneForConcernRole(phoneForConcernRoleKey);
        // Identifies the link for modify.
        phoneNumberDetails.concernRolePhoneNumberID = concernRolePhoneNumberDtls.concernRolePhoneNumberID;
        phoneNumberDetails.startDate = concernRolePhoneNumberDtls.startDate;
        // The stored type is kept.
        phoneNumberDetails.typeCode = concernRolePhoneNumberDtls.typeCode;

        // Modified through PDCPhoneNumber.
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

    // Maintain access is checked before anything is read or written.
    DataBasedSecurity dataBasedSecurityObj = SecurityImplementationFactory
        .get();
    ParticipantSecurityCheckKey securityCheckKey = new ParticipantSecurityCheckKey();
    securityCheckKey.participantID = details.concernRoleID;
    securityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    // The result distinguishes read-only, restricted and fully denied access.
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurityObj
        .checkParticipantSecurity(securityCheckKey);

    // A refusal is reported in order: read-only first, then restricted, then the general access
    // message.
    if (!dataBasedSecurityResult.result) {

      // Read-only users get a message of their own.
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

    // Location access is checked against the preferred office stored on the concern role before
    // this change, not the one in details.
    if (null != details) {
      ConcernRoleKey concernRoleKeySecurityCheck = new ConcernRoleKey();
      concernRoleKeySecurityCheck.concernRoleID = securityCheckKey.participantID;
      ConcernRoleDtls concernRoleDetSecurityCheck = ConcernRoleFactory
          .newInstance().read(concernRoleKeySecurityCheck);

      // Throws with the same three messages as the participant check.
      checkParticipantLocationAccess(securityCheckKey,
          concernRoleDetSecurityCheck.prefPublicOfficeID);
    }

    // Set up some of the data structures - this is probably easiest to do here.
    PersonConcernRoleNonPDCDtls participantDetails = new PersonConcernRoleNonPDCDtls();
    // The flat details are split into the concern and person parts that the validators expect.
    participantDetails.concernRoleID = details.concernRoleID;
    // Both parts are filled from the same details by assign.
    participantDetails.concernDtls.assign(details);
    participantDetails.personDtls.assign(details);

    // Validate the details.
    validateConcernRoleDetails(participantDetails);
    // Checks payment details and reads the person's date of birth.
    validatePersonDetails(participantDetails);

    // Retrieve the associated person record.
    Person personObj = PersonFactory.newInstance();
    PersonKey psnKey = new PersonKey();
    psnKey.concernRoleID = details.concernRoleID;

    PersonDtls personDtls;

    // Read with the lock flag set; the stored payment frequency is compared with the new one
    // below.
    personDtls = personObj.read(psnKey, true);

    Date currentDate = Date.getCurrentDate();
    ConcernRoleKey ctKey = new ConcernRoleKey();

    ctKey.concernRoleID = details.concernRoleID;

    // Если способ оплаты очистили, нет смысла рассчитывать дату - вернем нулевую
    if (details.paymentFrequency.length() == 0) {
      // The next payment date is cleared to the zero date.
      details.nextPaymentDate = Date.kZeroDate;
    } else if (!personDtls.paymentFrequency.equals(details.paymentFrequency)) {

      String frequencyPattern = details.paymentFrequency;

      // A changed frequency gets its next occurrence counted from today. An unchanged one keeps
      // the stored next payment date, so an edit that leaves the frequency alone does not move the
      // schedule.
      details.nextPaymentDate = new FrequencyPattern(frequencyPattern)
          .getNextOccurrence(currentDate);

    } else {
      // Unchanged frequency.
      details.nextPaymentDate = personDtls.nextPaymentDate;
    }

    // Now update the database.
    PersonNonPDCDtls personDetails = new PersonNonPDCDtls();
    // Shared fields of details, including the next payment date just set, form the non-PDC update.
    personDetails.assign(details);

    // Updates the non-PDC person fields directly.
    personObj.modifyNonPDCDetails(psnKey, personDetails);

    // Both modify methods pick the record by the person's stored date of birth or gender and throw
    // if none matches, so a person without either evidence cannot be modified here.
    modifyBirthAndDeathEvidence(details);
    // Gender evidence must exist and match the stored gender.
    modifyGenderEvidence(details);

    // Contact preferences are touched only when language, method or comments is given.
    if (!details.preferredLanguage.isEmpty()
        || !details.prefCommMethod.isEmpty() || !details.comments.isEmpty()) {

      // The existing record is modified when there is one; otherwise a new record is created.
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
    // The person's primary name record is kept in step with the new name parts.
    alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;

    AlternateNameDtls alternateNameDtls = alternateNameObj
        .read(alternateNameKey);

    // Type and status are kept from the stored name.
    altNameDetails.alternateNameID = alternateNameKey.alternateNameID;
    altNameDetails.title = details.title;
    altNameDetails.firstForename = details.firstForename;
    altNameDetails.otherForename = details.otherForename;
    altNameDetails.surname = details.surname;
    altNameDetails.nameSuffix = details.nameSuffix;
    // Only the name parts and initials come from details.
    altNameDetails.nameType = alternateNameDtls.nameType;
    altNameDetails.nameStatus = alternateNameDtls.nameStatus;
    altNameDetails.initials = details.initials;
    altNameDetails.concernRoleID = details.concernRoleID;

    // Modified through PDCAlternateName.
    pdcAlternateNameObj.modify(altNameDetails);

    // Now the concern details.
    Concern concernObj = ConcernFactory.newInstance();

    ConcernKey concernKey = new ConcernKey();
    concernKey.concernID = details.concernID;

    // The concern given in details.concernID.
    ConcernDtls concernDtls = concernObj.read(concernKey);

    // Read again after the modify so that the concern takes the fullName as stored.
    alternateNameDtls = alternateNameObj.read(alternateNameKey);
    concernDtls.name = alternateNameDtls.fullName;

    // Only the name changes.
    concernObj.modify(concernKey, concernDtls);

    // Check third party deductions if the participant has died.
    if (!details.dateOfDeath.isZero()) {
      // A non-zero date of death triggers the check of the person's active third-party deductions.
      MaintainDeductionItems maintainDeductionItemsObj = MaintainDeductionItemsFactory
          .newInstance();

      ConcernRoleID concernRoleIDKey = new ConcernRoleID();
      concernRoleIDKey.concernRoleID = details.concernRoleID;

      // The check works on the participant's concern role ID.
      maintainDeductionItemsObj.checkThirdPartyActiveDeductions(
          concernRoleIDKey);
    }

    // Check to see if the participant has died for the Change of Certification.
    // If yes, then apply the Change of Certification.
    if (!details.dateOfDeath.isZero()) {

      // Read all the active cases for the participant.
      // Get the result for each case.
      ConRoleIDStatus statusKey = new ConRoleIDStatus();
      // Every active case of the person is examined, but only product delivery cases are
      // reassessed, each over its own start and end dates.
      statusKey.concernRoleID = details.concernRoleID;
      statusKey.statusCode = CASESTATUS.ACTIVE;

      // Active cases of this concern role.
      CaseIDStartEndDateList caseIDStartEndCaseList = CaseHeaderFactory
          .newInstance().searchActiveCasesByConcernRoleID(statusKey);

      CaseKey caseKey = new CaseKey();
      CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

      // The loop runs once for each active case returned.
      for (int i = 0; i < caseIDStartEndCaseList.dtls.size(); i++) {

        DetermineEligibilityKey detail = new DetermineEligibilityKey();
        detail.caseID = caseIDStartEndCaseList.dtls.item(i).caseID;
        // The window is the case's start and end dates.
        detail.fromDate = caseIDStartEndCaseList.dtls.item(i).startDate;

        detail.toDate = caseIDStartEndCaseList.dtls.item(i).endDate;

        caseKey.caseID = caseIDStartEndCaseList.dtls.item(i).caseID;
        // The case type decides whether reassessment runs.
        CaseTypeCode caseTypeCodeDtls = caseHeaderObj
            .readCaseTypeCode(caseKey);

        // Call this method for case type = Product Delivery.
        if (CASETYPECODE.PRODUCTDELIVERY.equals(caseTypeCodeDtls.caseTypeCode)) {

          // A calculator is chosen per case ID.
          DeterminationCalculator determination = determinationCalculatorFactory
              .newInstanceForCaseID(detail.caseID);

          // Reassesses the change of certification for that case and window.
          determination.reassessChangeOfCertification(detail);
          // Check ends for case type = Product Delivery
        }
      }

    }
    // The current concern role row, read after the person and evidence changes.
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    // read current data
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(ctKey);
    // The new birth and death dates are applied to the read row for the relationship checks.
    concernRoleDtls.startDate = details.dateOfBirth;
    concernRoleDtls.endDate = details.dateOfDeath;
    // Relationships are validated against the new dates before the concern role is written.
    validateRelationshipDetails(concernRoleDtls);

    // Note the old status for informational message.
    String oldConcernRoleStatus = concernRoleDtls.statusCode;

    // Save a copy in new object with old version number
    // Save new data
    ModifyConcernRoleNonPDCDtls modifyConcernRoleNonPDCDtls = new ModifyConcernRoleNonPDCDtls();
    // Stored fields first, then shared fields from details, so details win where both define a
    // field; versionNo is then taken back from the stored role.
    modifyConcernRoleNonPDCDtls.assign((Struct) concernRoleDtls);
    // Details override the stored values for every shared field.
    modifyConcernRoleNonPDCDtls.assign(details);
    // version number
    modifyConcernRoleNonPDCDtls.versionNo = concernRoleDtls.versionNo;

    // A verified, non-zero death closes the role and sets its end date. Anything else sets the
    // default status and clears the end date, which reopens a role that was closed.
    if (!details.dateOfDeath.isZero() && details.dateOfDeathVerInd)
    {
      // When a verified date of death is set
      // also set status to closed and set end date
      modifyConcernRoleNonPDCDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      modifyConcernRoleNonPDCDtls.endDate = details.dateOfDeath;
    } else {
      // re-open status and reset end date to zero
      modifyConcernRoleNonPDCDtls.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      // No verified death: the end date is cleared.
      modifyConcernRoleNonPDCDtls.endDate = Date.kZeroDate;
    }
    // modify data
    concernRoleObj.modifyNonPDCDetails(ctKey, modifyConcernRoleNonPDCDtls);

    // After changing the concern role, re-determine the translator
    RedetermineTranslatorStruct redetermineTranslatorStruct = new RedetermineTranslatorStruct();
    CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();
    redetermineTranslatorStruct.concernRoleID = details.concernRoleID;
    // Re-determines the translator after the concern role change.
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
      // Reached when a previously CLOSED role now has another status. The warning gives the role
      // type and the old and new status descriptions in the program locale.
      String oldConcernRoleStatusDesc = CodeTable.getOneItem(
          CONCERNROLESTATUS.TABLENAME, oldConcernRoleStatus,
          TransactionInfo.getProgramLocale());
      String newConcernRoleStatusDesc = CodeTable.getOneItem(
          CONCERNROLESTATUS.TABLENAME, modifyConcernRoleNonPDCDtls.statusCode,
          TransactionInfo.getProgramLocale());

      // Arguments are role type, old status and new status, in that order.
      AppException e = new AppException(
          GENERALCONCERN.INF_CONCERNROLE_STATUS_CHANGED);

      e.arg(newConcernRoleTypeDesc);
      e.arg(oldConcernRoleStatusDesc);
      e.arg(newConcernRoleStatusDesc);

      // Added as a warning through the informational manager rather than thrown.
      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(e.arg(true), "",
          InformationalElement.InformationalType.kWarning, "a", 1);

      // Modify the name of the contact for the associated contact records
      ConcernRoleContact concernRoleContactObj = ConcernRoleContactFactory.newInstance();
      ContactConcernRoleIDKey contactConcernroleIDkey = new ContactConcernRoleIDKey();
      ContactReadKey concernRoleContactReadKey = new ContactReadKey();
      ConcernContactRMultiDtls concernContactRMultiDtls = new ConcernContactRMultiDtls();

      // Contacts in which this person is the contact are renamed.
      contactConcernroleIDkey.contactConRoleID = details.concernRoleID;

      // RecordNotFoundException from the search means there are no contacts, and nothing is
      // renamed.
      try {
        // Retrieve contact details from contact reference
        ConcernRoleContactDtlsList concernContactDtlsList = concernRoleContactObj.searchByContactConcernRoleID(contactConcernroleIDkey);

        // Compute the contact name and write back
        MaintainContacts maintainContactsObj = MaintainContactsFactory.newInstance();
        for (ConcernRoleContactDtls concernRoleContactDtls : concernContactDtlsList.dtls.items()) {

          concernRoleContactReadKey.contactID = concernRoleContactDtls.contactID;
          // The new contact name is the concern role name as read before the modify above.
          concernRoleContactDtls.name = concernRoleDtls.concernRoleName;
          concernContactRMultiDtls.assign((Struct) concernRoleContactDtls);

          // Each contact is written back with the new name.
          maintainContactsObj.modifyConcernContact(concernRoleContactReadKey, concernContactRMultiDtls);
        }
      } catch (RecordNotFoundException e1) {
        // do nothing if not found
      }

      // Modify the correspondent name on all communications that have already been sent
      ConcernRoleCommunication concernRoleCommunicationIntf = ConcernRoleCommunicationFactory.newInstance();
      // Sent communications addressed to this person are renamed.
      SearchByConcernRoleDateRangeKey searchByConcernRoleDateRangeKey = new SearchByConcernRoleDateRangeKey();
      searchByConcernRoleDateRangeKey.concernRoleID = details.concernRoleID;
      searchByConcernRoleDateRangeKey.statusCode = RECORDSTATUS.NORMAL;
      searchByConcernRoleDateRangeKey.communicationStatus = COMMUNICATIONSTATUS.SENT;
      // The search runs from the date of birth up to today.
      searchByConcernRoleDateRangeKey.startDate = details.dateOfBirth;
      // Today's date captured earlier.
      searchByConcernRoleDateRangeKey.endDate = currentDate;

      try {
        // Get all the communication that satisfied the search criteria
        ConcernRoleCommunicationDtlsList concernRoleCommunicationDtlsList = concernRoleCommunicationIntf.searchByCorrespondentConcernRoleDateRange(
            searchByConcernRoleDateRangeKey);
        // A non-empty list is required before any communication is reread.
        if (concernRoleCommunicationDtlsList.dtls.size() > 0) {

          // Read the address data for the communication selected
          MaintainConcernRoleComm maintainConcernRoleCommIntf = MaintainConcernRoleCommFactory.newInstance();
          CommunicationDetails communicationDetails = new CommunicationDetails();
          ReadConcernRoleCommKey readKey = new ReadConcernRoleCommKey();
          for (int i = 0; i
              < concernRoleCommunicationDtlsList.dtls.size(); i++) {
            readKey.communicationID = concernRoleCommunicationDtlsList.dtls.item(i).communicationID;
            // The full communication is read so that fields not taken from the list are kept.
            communicationDetails = maintainConcernRoleCommIntf.readCommunication(readKey);
            communicationDetails.communicationID = concernRoleCommunicationDtlsList.dtls.item(i).communicationID;
            // The correspondent name becomes the concern role name as read before the modify.
            communicationDetails.correspondentName = concernRoleDtls.concernRoleName;
            communicationDetails.addressData = communicationDetails.addressData;
            communicationDetails.proFormaID = concernRoleCommunicationDtlsList.dtls.item(i).proFormaID;
            communicationDetails.typeCode = concernRoleCommunicationDtlsList.dtls.item(i).typeCode;
            communicationDetails.subjectText = concernRoleCommunicationDtlsList.dtls.item(i).subjectText;
            // The version from the list row is sent with the modify.
            communicationDetails.versionNo = concernRoleCommunicationDtlsList.dtls.item(i).versionNo;
            communicationDetails.statusCode = concernRoleCommunicationDtlsList.dtls.item(i).statusCode;
            communicationDetails.ticketID = concernRoleCommunicationDtlsList.dtls.item(i).ticketID;
            communicationDetails.userName = concernRoleCommunicationDtlsList.dtls.item(i).userName;
            communicationDetails.caseID = concernRoleCommunicationDtlsList.dtls.item(i).caseID;
            communicationDetails.proFormaVersionNo = concernRoleCommunicationDtlsList.dtls.item(i).proFormaVersionNo;
            // Each rewritten communication is saved with the draft indicator set.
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


  //__________________________________________________________________________

  private void modifyPerson(PDCPersonDetails details) throws
      AppException,
        InformationalException {
    // Declaration of variables
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    // Reused for the person and concern role evidence modifies.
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
    // Used after the concern role evidence is modified.
    CaseParticipantRole caseParticipantRoleObj =
      CaseParticipantRoleFactory.newInstance();

    // The sensitivity in details, not the stored one, is compared with the user's level.
    if (!details.sensitivity.equals(SENSITIVITY.DEFAULTCODE)) {
      SensitivityCode userSensitivityCode =
        UserAccessFactory.newInstance().readSensitivityCode();
      // Both codes must parse as integers; for example, 3 against a user level of 2 is refused.
      int sensitivity = Integer.parseInt(details.sensitivity);
      int userSensitivity = Integer.parseInt(userSensitivityCode.sensitivity);

      if (sensitivity > userSensitivity) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_SENSITIVITY), "a", 0);
      }
    }

    // CONCERN ROLE DETAILS
    PersonModifyDtls personModifyDtls = new PersonModifyDtls();
    // Shared fields of details form the struct the validator and the name update expect.
    personModifyDtls.assign(details);

    // Validate the person details, then the concern role details
    validatePersonDetailsObj.validatePerson(personModifyDtls);
    ValidateConcernRoleRelationship validateConcernRoleRelationshipObj =
      ValidateConcernRoleRelationshipFactory.newInstance();

    concernRoleKey.concernRoleID = details.concernRoleID;
    // The stored role with the new birth and death dates is validated for relationships before
    // anything is written.
    ConcernRoleDtls newConcernRoleDtls = concernRoleObj.read(concernRoleKey);

    // set start and end dates from provided details
    newConcernRoleDtls.startDate = details.dateOfBirth;
    // End date is the date of death even when that is zero.
    newConcernRoleDtls.endDate = details.dateOfDeath;

    // Relationship rules are delegated to ValidateConcernRoleRelationship.
    validateConcernRoleRelationshipObj.validateConcernRoleDetails(
      newConcernRoleDtls);

    // A non-zero office is checked for closed and cancelled states.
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

      if (RECORDSTATUS.CANCELLED.equals(locationDtls.statusCode)) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(new AppException(
            BPOMAINTAINPERSON.ERR_PUBLIC_OFFICE_CANCELED), "a", 1);
      }
    }

    // Read with lock
    personKey.concernRoleID = details.concernRoleID;

    // The stored payment frequency decides whether the next payment date moves.
    PersonDtls personDtls = personObj.read(personKey, true);

    Date currentDate = Date.getCurrentDate();

    // No frequency means the next payment date is cleared.
    if (details.paymentFrequency.length() == 0) {
      details.nextPaymentDate = Date.kZeroDate;
    } else if (!personDtls.paymentFrequency.equals(details.paymentFrequency)) {
      // A changed frequency gets its next occurrence counted from today.
      String frequencyPattern = details.paymentFrequency;
      FrequencyPattern frequency = new FrequencyPattern(frequencyPattern);

      details.nextPaymentDate = frequency.getNextOccurrence(currentDate);
    } else {
      // The stored next payment date is kept when the frequency is unchanged.
      details.nextPaymentDate = personDtls.nextPaymentDate;
    }

    // Shared fields of details overwrite the stored person, including the next payment date just
    // set.
    personDtls.assign(details);

    eiEvidenceKey = new EIEvidenceKey();
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    // Person evidence is keyed by the concern role ID.
    eiEvidenceKey.evidenceID = personDtls.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.PERSON;

    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = personDtls;

    // The person is updated through the evidence controller.
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    // The person's primary name record.
    alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;

    MaintainConcernRoleKey maintainConcernRoleKey =
      new MaintainConcernRoleKey();

    maintainConcernRoleKey.concernRoleID = details.concernRoleID;

    // Updates the name record from the modify details.
    maintainPersonAssistantObj.modifyPersonName(
      maintainConcernRoleKey, alternateNameKey, personModifyDtls);

    concernRoleKey.concernRoleID = details.concernRoleID;

    // Read with the lock flag after the person update.
    ConcernRoleDtls concernRoleDtls =
      concernRoleObj.read(concernRoleKey, true);

    // Updating the name in concern
    ConcernKey concernKey = new ConcernKey();
    Concern concernObj = ConcernFactory.newInstance();
    AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    concernKey.concernID = concernRoleDtls.concernID;
    personKey.concernRoleID = details.concernRoleID;
    concernKey.concernID = concernRoleDtls.concernID;

    // Re-read for the primary alternate name ID after the name change.
    personDtls = personObj.read(personKey);

    // The concern of this concern role.
    ConcernDtls concernDtls = concernObj.read(concernKey);

    alternateNameKey.alternateNameID = personDtls.primaryAlternateNameID;
    AlternateNameDtls alternateNameDtls =
      alternateNameObj.read(alternateNameKey);

    // The concern name becomes the stored fullName.
    concernDtls.name = alternateNameDtls.fullName;
    concernObj.modify(concernKey, concernDtls);

    // The status before this change, used for the reopen warning.
    String oldStatusCode = concernRoleDtls.statusCode;

    // Registration date, office and start date come from details.
    concernRoleDtls.registrationDate = details.registrationDate;
    concernRoleDtls.prefPublicOfficeID = details.prefPublicOfficeID;
    concernRoleDtls.startDate = details.dateOfBirth;

    // Check for active third party deductions and reassess active cases
    if (!details.dateOfDeath.isZero()) {
      // A non-zero date of death checks active third-party deductions and reassesses active
      // product delivery cases.
      MaintainDeductionItems maintainDeductionItemsObj =
        MaintainDeductionItemsFactory.newInstance();
      ConcernRoleID concernRoleID = new ConcernRoleID();

      concernRoleID.concernRoleID = details.concernRoleID;

      // Delegated to MaintainDeductionItems.
      maintainDeductionItemsObj.checkThirdPartyActiveDeductions(concernRoleID);

      ConRoleIDStatus conRoleIDStatus = new ConRoleIDStatus();

      conRoleIDStatus.concernRoleID = details.concernRoleID;
      conRoleIDStatus.statusCode = CASESTATUS.ACTIVE;

      // Active cases of this concern role.
      CaseIDStartEndDateList caseIDStartEndDatelist =
        CaseHeaderFactory.newInstance()
          .searchActiveCasesByConcernRoleID(conRoleIDStatus);

      CaseKey caseKey = new CaseKey();
      CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

      for (int i = 0; i < caseIDStartEndDatelist.dtls.size(); i++) {
        DetermineEligibilityKey reassessKey = new DetermineEligibilityKey();

        reassessKey.caseID = caseIDStartEndDatelist.dtls.item(i).caseID;
        reassessKey.fromDate = caseIDStartEndDatelist.dtls.item(i).startDate;
        reassessKey.toDate = caseIDStartEndDatelist.dtls.item(i).endDate;

        caseKey.caseID = caseIDStartEndDatelist.dtls.item(i).caseID;

        CaseTypeCode caseTypeCode = caseHeaderObj.readCaseTypeCode(caseKey);

        // Only product delivery cases are reassessed.
        if (CASETYPECODE.PRODUCTDELIVERY.equals(
          caseTypeCode.caseTypeCode)) {

          DeterminationCalculator determinationCalculator =
            determinationCalculatorFactory.newInstanceForCaseID(
              reassessKey.caseID);

          determinationCalculator.reassessChangeOfCertification(reassessKey);

        }

      }

    }

    // A verified, non-zero death closes the role and sets its end date; anything else sets the
    // default status and clears the end date.
    if (!details.dateOfDeath.isZero() && details.dateOfDeathVerInd) {
      concernRoleDtls.statusCode = CONCERNROLESTATUS.CLOSED;
      concernRoleDtls.endDate = details.dateOfDeath;
    } else {
      // Reopens a closed role when the death is not verified or has been removed.
      concernRoleDtls.statusCode = CONCERNROLESTATUS.DEFAULTCODE;
      concernRoleDtls.endDate = Date.kZeroDate;
    }

    // Preferred language and method come from details.
    concernRoleDtls.preferredLanguage = details.preferredLanguage;
    concernRoleDtls.prefCommMethod = details.prefCommMethod;

    // check for permission to perform this transaction
    // create security check details structure
    DataBasedSecurity dataBasedSecurity =
      SecurityImplementationFactory.get();

    // Maintain access is checked after the person, name and concern updates and before the concern
    // role evidence is modified.
    ParticipantSecurityCheckKey participantSecurityCheckKey =
      new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    // check data based security
    DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // if result is false access is denied
    if (!dataBasedSecurityResult.result) {
      // A refusal is reported in order: read-only, restricted, then general.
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

    // Location access is checked against the stored role's preferred office.
    if (null != details) {
      ConcernRoleKey concernRoleKeySecurityCheck = new ConcernRoleKey();

      concernRoleKeySecurityCheck.concernRoleID =
        participantSecurityCheckKey.participantID;

      ConcernRoleDtls concernRoleDtlsSecurityCheck =
        ConcernRoleFactory.newInstance().read(concernRoleKeySecurityCheck);

      // call checkParticipantLocationAccess()
      checkParticipantLocationAccess(participantSecurityCheckKey,
        concernRoleDtlsSecurityCheck.prefPublicOfficeID);
    }

    // Sensitivity and preferred communication dates come from details.
    concernRoleDtls.sensitivity = details.sensitivity;
    concernRoleDtls.prefCommFromDate = details.prefCommFromDate;
    concernRoleDtls.prefCommToDate = details.prefCommToDate;

    eiEvidenceKey = new EIEvidenceKey();
    // The concern role evidence is keyed by its own ID.
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;
    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign((Struct) evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

    // The concern role is updated through the evidence controller.
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

    redetermineTranslatorStruct.concernRoleID = details.concernRoleID;
    // Re-determines the translator after the concern role change.
    caseParticipantRoleObj.redetermineTranslator(
      redetermineTranslatorStruct);

    // With a case ID in details, the evidence descriptor of the modified record on that case is
    // looked up and a case transaction is recorded for it.
    if (details.caseID != 0) {

      EvidenceDescriptor evidenceDescriptorObj =
        EvidenceDescriptorFactory.newInstance();
      EvidenceDescriptorDtls evidenceDescriptorDtls =
        new EvidenceDescriptorDtls();
      RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey =
        new RelatedIDEvidenceTypeAndCaseIDKey();

      relatedIDEvidenceTypeAndCaseIDKey.caseID = details.caseID;
      // The concern role ID keys both CONCERNROLE and PERSON evidence.
      relatedIDEvidenceTypeAndCaseIDKey.relatedID = eiEvidenceKey.evidenceID;

      // details.evidenceType chooses which descriptor is recorded; any value other than
      // CONCERNROLE means PERSON.
      if (details.evidenceType.equals(CASEEVIDENCE.CONCERNROLE)) {

        relatedIDEvidenceTypeAndCaseIDKey.evidenceType =
          CASEEVIDENCE.CONCERNROLE;
      } else {
        relatedIDEvidenceTypeAndCaseIDKey.evidenceType =
          CASEEVIDENCE.PERSON;
      }

      // When no descriptor is found, the struct built above is kept.
      try {
        evidenceDescriptorDtls =
          evidenceDescriptorObj.readByRelatedIDTypeAndCaseID(
            relatedIDEvidenceTypeAndCaseIDKey);
      } catch (RecordNotFoundException rnfeExc) {
        // no evidence descriptor for this case
      }

      // A transaction is recorded only for a descriptor with a non-zero case ID.
      if (evidenceDescriptorDtls != null && evidenceDescriptorDtls.caseID != 0) {

        MaintainCase maintainCaseObj = MaintainCaseFactory.newInstance();
        CaseIDKey caseIDKey = new CaseIDKey();

        caseIDKey.caseID = evidenceDescriptorDtls.caseID;

        // Supplies the product name and concern role name for the description.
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

    // A role going from CLOSED to another status raises the status-changed warning and renames
    // contacts and sent communications.
    if (oldStatusCode.equals(CONCERNROLESTATUS.CLOSED)
      && !oldStatusCode.equals(concernRoleDtls.statusCode)) {

      TransactionInfo.getInformationalManager();

      // Descriptions in the program locale.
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
      // Added as a warning rather than thrown.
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

      contactConcernroleIDkey.contactConRoleID = details.concernRoleID;

      try {
        // A missing search result means there are no contacts to update.
        ConcernRoleContactDtlsList concernRoleContactDtlsList =
          concernRoleContactObj.searchByContactConcernRoleID(
            contactConcernroleIDkey);
        MaintainContacts maintainContactsObj =
          MaintainContactsFactory.newInstance();

        for (ConcernRoleContactDtls concernRoleContactDtls : concernRoleContactDtlsList.dtls
          .items()) {

          contactReadKey.contactID = concernRoleContactDtls.contactID;

          // The contact name becomes the concern role name as read after the person update.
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

      // Sent communications addressed to this person, from date of birth to today.
      searchByConcernRoleDateRangeKey.concernRoleID =
        details.concernRoleID;
      searchByConcernRoleDateRangeKey.statusCode = RECORDSTATUS.NORMAL;
      searchByConcernRoleDateRangeKey.communicationStatus =
        COMMUNICATIONSTATUS.SENT;
      // The search window starts at the new date of birth.
      searchByConcernRoleDateRangeKey.startDate = details.dateOfBirth;
      searchByConcernRoleDateRangeKey.endDate = currentDate;

      try {
        ConcernRoleCommunicationDtlsList concernRoleCommunicationDtlsList =
          concernRoleCommunicationObj
            .searchByCorrespondentConcernRoleDateRange(
              searchByConcernRoleDateRangeKey);

        // Communications are reread only when any were found.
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

            // The full communication is read so that its address data is kept.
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
            // Saved with the draft indicator set.
            communicationDetails.saveAsDraftInd = true;

            // Each communication is written back with the new correspondent name.
            maintainConcernRoleCommObj
              .modifyCommunication(communicationDetails);
          }
        }
      } catch (RecordNotFoundException rnfeExc) {
        // no communications to update
      }

    }

  }


  // ___________________________________________________________________________
  /**
   * Modifies the non-PDC concern role and person details after checking
   * the caller's access to the participant.
   */
   @Override
   public void modifyNonPDCDetails(
    final PersonConcernRoleNonPDCDtls details)
    throws AppException, InformationalException {


   // ---------------------------------------------------------------------------
   // Perform security check
   // ---------------------------------------------------------------------------
   DataBasedSecurity dataBasedSecurity =
       SecurityImplementationFactory.get();

   // Maintain access is checked before any validation or write.
   ParticipantSecurityCheckKey participantSecurityCheckKey =
        new ParticipantSecurityCheckKey();

   participantSecurityCheckKey.participantID = details.concernRoleID;
   participantSecurityCheckKey.type =LOCATIONACCESSTYPE.MAINTAIN;

   // Refusal is reported as read-only, restricted or general, in that order.
   DataBasedSecurityResult dataBasedSecurityResult =
        dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

   // Any refusal stops the call here.
   if (!dataBasedSecurityResult.result) {

       if (dataBasedSecurityResult.readOnly) {

           throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);

       } else if (dataBasedSecurityResult.restricted){

           throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);

       } else {

           throw new AppException(GENERALCASE
             .ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
       }
   } //end if(!result)

   // Location access is checked only when concern details were passed, using the stored role's
   // preferred office.
   if (null != details.concernDtls) {

     ConcernRoleKey concernRoleKeySecurityCheck = new ConcernRoleKey();

     concernRoleKeySecurityCheck.concernRoleID = participantSecurityCheckKey
      .participantID;
     // The office is read from the stored role, not from the passed details.
     checkParticipantLocationAccess(participantSecurityCheckKey,
      ConcernRoleFactory.newInstance().read(concernRoleKeySecurityCheck)
        .prefPublicOfficeID);
   } //end (null != concernDtls)

    // ___________________________________________________________________________
    // validate the payment frequency pattern and set up the next payment date
    if (details.personDtls != null && details.personDtls.paymentFrequency
      .length() != 0) {

      // A non-empty frequency gets its next occurrence counted from today, on every call, even
      // when the frequency is unchanged.
      String frequencyPattern = "";

      frequencyPattern = details.personDtls.paymentFrequency;

      // date calculated using the current date at the moment

      details.personDtls.nextPaymentDate = new FrequencyPattern(
        frequencyPattern).getNextOccurrence(Date.getCurrentDate());
    }

    // ---------------------------------------------------------------------------
    // ConcernRoleDtls
    // ---------------------------------------------------------------------------
    if (details.concernDtls != null) {

      // Concern role details are validated and written only when present.
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();

      concernRoleKey.concernRoleID = details.concernRoleID;

      // Checks sensitivity, duplicates, registration date and office.
      validateConcernRoleDetails(details);
      // Writes the non-PDC concern role fields directly.
      concernRoleObj.modifyNonPDCDetails(concernRoleKey, details.concernDtls);
    }

    // ---------------------------------------------------------------------------
    // PersonDtls
    // ---------------------------------------------------------------------------
    if (details.personDtls != null) {

      // Person details are handled likewise, so a caller may update either part alone.
      Person personObj = PersonFactory.newInstance();

      PersonKey personKey = new PersonKey();

      personKey.concernRoleID = details.concernRoleID;

      // Checks payment details and reads the date of birth.
      validatePersonDetails(details);

      // Writes the non-PDC person fields directly.
      personObj.modifyNonPDCDetails(personKey, details.personDtls);
    }
  }
  /**
   * Validates the phone details. Phone number and phone type are expected
   * to be either both populated or both empty.
   */
  private void validatePhoneNumberDetails(PDCPersonDetails details)
    throws AppException, InformationalException {

    // Phone number and phone type may not both be absent if phone area
    // code, country code or extension are present.
    if ((details.phoneAreaCode.length() > 0)
      || (details.phoneCountryCode.length() > 0)
      || (details.phoneExtension.length() > 0)) {
      // For example, a country code with neither number nor type fails here.
      if ((details.phoneNumber.length() == 0)
        && (details.phoneType.length() == 0)) {
        ValidationManagerFactory.getManager()
          .throwWithLookup(
            new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE_EMPTY), "a", 2);
      }
    }
    // if user enters phone number leaves phone type blank
    if ((details.phoneType.length() == 0) && (details.phoneNumber.length() != 0)) {
      // Number present, type missing.
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONETYPE_PHONENUMBER), "a", 2);
    }
    // if user enters phone type leaves phone number blank
    if ((details.phoneNumber.length() == 0) && (details.phoneType.length() != 0)) {
      // Type present, number missing.
      ValidationManagerFactory.getManager()
        .throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE), "a", 4);
    }
    // Phone area code is compulsory if the phone number is entered.
     if ((details.phoneNumber.length() != 0)
       && (details.phoneType.length() != 0)
       && (details.phoneAreaCode.length() == 0)) {
         // A number with a type also needs an area code.
         ValidationManagerFactory.getManager()
      .throwWithLookup(
          new AppException(BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONEAREACODE_EMPTY), "a", 2);
    }
  }

    // ___________________________________________________________________________
  /**
   * Validate Public Office ID is valid if preferred public office is entered
   */
  private void validatePublicOfficeID(PDCPersonDetails details)
    throws AppException, InformationalException {

    // Checked only for a non-zero office ID.
    if (details.preferredPublicOfficeContact != 0) {

      Location locationObj = LocationFactory.newInstance();
      LocationKey locationKey = new LocationKey();
      // First read the location to ensure that it exists
      locationKey.locationID = details.preferredPublicOfficeContact;
      // The location read for its status fields.
      LocationDtls locationDtls = locationObj.read(locationKey);
      String locationStatus = locationDtls.locationStatus;

      // A closed or cancelled office is reported with the prospect registration messages, each
      // looked up with the third argument 0.
      if (locationStatus.equals(LOCATIONSTATUS.CLOSED)) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CLOSED), "a", 0);
      }

      // The cancelled check runs separately from the closed check.
      if (locationDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        ValidationManagerFactory.getManager().throwWithLookup(new AppException(
          BPOPROSPECTPERSONREGISTRATION.ERR_PUBLIC_OFFICE_CANCELED), "a", 0);
      }

    }
  }

    // ___________________________________________________________________________
  /**
   * This will validate and update all alternate IDs for prospect person which
   * were initially either reference number or ssn.
   */
  private String validateAndUpdateAlternateIDs(PDCPersonDetails details)
    throws AppException, InformationalException {
    // Returns Reference Number or SSN depending on which one is inputted

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // Reads the role's current primary alternate ID.
    concernRoleKey.concernRoleID = details.concernRoleID;
    // The current primary ID is the reference point for the change test.
    ConcernRoleNameAndAlternateID concernRoleNameAndAlternateID =
        ConcernRoleFactory.newInstance().readConcernRoleNameAndAlternateID(concernRoleKey);

    // True only when a non-empty SSN differs from the current primary ID.
    boolean isPrimaryAltIDChanged = false;
    String alternatePersonReferenceNo = null;
    // if ssn entered is different from the present one
    if (!details.socialSecurityNumber.isEmpty()) {

      // A non-empty SSN that differs from the current primary ID marks a change and becomes the
      // returned number. An equal SSN is returned without checks. For example, with primary ID A,
      // SSN B returns B and runs the checks, SSN A returns A with none.
      if (!concernRoleNameAndAlternateID.primaryAlternateID
        .equals(details.socialSecurityNumber)) {
        isPrimaryAltIDChanged  = true;
      }

      // The SSN is returned whether or not it changed.
      alternatePersonReferenceNo = details.socialSecurityNumber;
    } else {
      // With an empty SSN, the current primary ID is returned.
      alternatePersonReferenceNo = concernRoleNameAndAlternateID.primaryAlternateID;
    }

    /* Search for all concern role alternate Ids for the current image */
    SearchForAltIDKey searchForAltIDKey = new SearchForAltIDKey();
    searchForAltIDKey.alternateID =
      concernRoleNameAndAlternateID.primaryAlternateID;

    ConcernRoleIDStatusCodeKey concernRoleIDAndStatusKey =
        new ConcernRoleIDStatusCodeKey();
    // Only NORMAL alternate IDs of this role are considered.
    concernRoleIDAndStatusKey.concernRoleID = details.concernRoleID;
    concernRoleIDAndStatusKey.statusCode = RECORDSTATUS.NORMAL;

    AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList;
    // Lists the role's alternate IDs to find the record holding the primary ID.
    alternateIDReadmultiDtlsList = ConcernRoleAlternateIDFactory.newInstance()
        .searchByConcernRoleIDAndStatus(concernRoleIDAndStatusKey);
    AlternateIDTypeCodeKey alternateIDTypeCodeKey =
        new AlternateIDTypeCodeKey();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        new ConcernRoleAlternateIDDtls();
    for (AlternateIDReadmultiDtls alternateIDReadmultiDtls
    : alternateIDReadmultiDtlsList.dtls.items()) {
      // Once the alt ID which is there in the image is found then
      // update that record
      if (alternateIDReadmultiDtls.alternateID
        .equals(concernRoleNameAndAlternateID.primaryAlternateID)) {
        // Only the record whose value equals the current primary ID is acted on; its type decides
        // the type under which the new value is checked and stored.
        alternateIDTypeCodeKey.typeCode =
          alternateIDReadmultiDtls.typeCode;
        ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
          new ConcernRoleAlternateIDKey();
        concernRoleAlternateIDKey.concernRoleAlternateID =
          alternateIDReadmultiDtls.concernRoleAlternateID;
        // The full record is read so it can be saved as modified evidence.
        concernRoleAlternateIDDtls =
          ConcernRoleAlternateIDFactory.newInstance().
            read(concernRoleAlternateIDKey);
        // A changed primary ID is checked and then written; an unchanged one falls to the
        // prospect-type conversion below.
        if(isPrimaryAltIDChanged) {
          // validate the alternate ID
          {
            // The new SSN looked up as a CURRENT primary alternate ID.
            ConcernRoleAlternateReadKey concernRoleAlternateReadKey =
              new ConcernRoleAlternateReadKey();
            concernRoleAlternateReadKey.primaryAlternateID =
                                        details.socialSecurityNumber;
            concernRoleAlternateReadKey.statusCode =
                                        CONCERNROLESTATUSEntry.CURRENT.getCode();

            ValidationManager validationManagerObj = ValidationManagerFactory
            .getManager();
            // Overlap check with the third argument 14.
            if (validationManagerObj
              .enabled(
                BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
                "a", 14)) {
              ConcernRoleAlternateID concernRoleAltIDObj = ConcernRoleAlternateIDFactory.newInstance();
              SearchForAltIDTypeKey searchForAltIDTypeKey = new SearchForAltIDTypeKey();
              searchForAltIDTypeKey.alternateID = alternatePersonReferenceNo;
              // A prospect reference number type is checked as a person reference number, because
              // it is stored under that type after the change.
              if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER.equals
                (alternateIDTypeCodeKey.typeCode)) {
                searchForAltIDTypeKey.alternateIDType = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
            } else {
              searchForAltIDTypeKey.alternateIDType = alternateIDTypeCodeKey.typeCode;
            }
              searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
              searchForAltIDTypeKey.concernRoleID = details.concernRoleID;
              // Searched by value, type, NORMAL status and this concern role ID.
              DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList =
                  concernRoleAltIDObj.searchByConcernAltIDAndType(searchForAltIDTypeKey);
              if(dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
                AppException ae =
                  new AppException(
                    BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
                ae.arg(
                  CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
                      CONCERNROLETYPE.PERSON));
                ValidationManagerFactory.getManager().throwWithLookup(ae, "a",
                    14);
              }

              
            }

            /*
             * Do not allow unique alternate ID formed to be the same as an
             * existing primary alternate ID of another concern role.
             */

            if (validationManagerObj.enabled(
                BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
                "a", 1)) {
              // Any concern role holding the new SSN as its CURRENT primary alternate ID fails
              // this check. This role cannot be the one found, because the new value differs from
              // its primary ID.
              NotFoundIndicator nfIndicator = new NotFoundIndicator();
              ConcernRoleFactory.newInstance().readByAlternateID(nfIndicator,
                concernRoleAlternateReadKey);

              // A found row is reported as a clash.
              if (!nfIndicator.isNotFound()) {
                ValidationManagerFactory.getManager()
                    .throwWithLookup(
                        new AppException(
                          BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                        "a", 1);
              }
            }
            /*
             * Check if another record exists with the specified SSN
             */
            alternateIDTypeCodeKey.alternateID =
              details.socialSecurityNumber;
            // The search below is by value, type and NORMAL status.
            alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

            if (validationManagerObj.enabled(
                BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS, "a", 2)) {

              // Lists every alternate ID with this value and type.
              SearchByReferenceNumberDtlsList searchByReferenceNumberDtlsList =
                ConcernRoleAlternateIDFactory.newInstance()
                    .searchByReferenceNumber(alternateIDTypeCodeKey);

              SearchByReferenceNumberDtls[] searchByReferenceNumberDtlsArray =
                searchByReferenceNumberDtlsList.dtls.items();

              // Rows belonging to this concern role are ignored; a row of any other role is a
              // clash.
              for (SearchByReferenceNumberDtls searchByReferenceNumberDtls
              : searchByReferenceNumberDtlsArray) {

                // check if the record found is of the same concern role
                if (searchByReferenceNumberDtls.concernRoleID !=
                  details.concernRoleID) {
                  AppException ae =
                    new AppException(
                      BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
                  ae.arg(details.socialSecurityNumber);
                  ValidationManagerFactory.getManager()
                      .throwWithLookup(ae, "a", 2);
                }
              }
            }

          }
          
          // Modify the alternate ID
          concernRoleAlternateIDDtls.alternateID =
            details.socialSecurityNumber;
          // The record gets the SSN as its value and, for a prospect reference number, the person
          // type. It is then saved as CONCERNROLEALTERNATEID evidence keyed by the record ID.
          if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER.equals(alternateIDTypeCodeKey.typeCode)) {
            concernRoleAlternateIDDtls.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
        } else {
          concernRoleAlternateIDDtls.typeCode = alternateIDTypeCodeKey.typeCode;
        }
          // Modify evidence
          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
          // The alternate ID evidence is keyed by the record's own ID.
          eiEvidenceKey.evidenceID =
            concernRoleAlternateIDDtls.concernRoleAlternateID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;

          EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
            new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date
              .getCurrentDate();
          EIEvidenceModifyDtls eiEvidenceModifyDtls =
            new EIEvidenceModifyDtls();
          // set up a modify EIEvidenceModifyDtls with the evidence
          // descriptor and evidence object details
          eiEvidenceModifyDtls.descriptor.assign(
            (Struct) evidenceDescriptorModifyDtls);
          // No parent evidence.
          eiEvidenceModifyDtls.parentKey.evidenceID = 0L;
          eiEvidenceModifyDtls.evidenceObject =
            concernRoleAlternateIDDtls;
          EvidenceControllerInterface evidenceControllerObj =
            (EvidenceControllerInterface) EvidenceControllerFactory
              .newInstance();
          // Writes the new value and type.
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
        } 
        // convert a prospect person reference number to a person reference number
        else if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER.equals
            (alternateIDReadmultiDtls.typeCode)) {
         
          // The primary ID is unchanged: a prospect reference number record keeps its value, but
          // its type becomes PERSON_REFERENCE_NUMBER.
          concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
          concernRoleAlternateIDKey.concernRoleAlternateID =
                   alternateIDReadmultiDtls.concernRoleAlternateID;
          concernRoleAlternateIDDtls =
            ConcernRoleAlternateIDFactory.newInstance().
                                           read(concernRoleAlternateIDKey);
          // Only the type changes.
          concernRoleAlternateIDDtls.typeCode = CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
          // The value is rewritten with the same text it already held.
          concernRoleAlternateIDDtls.alternateID = alternateIDReadmultiDtls.alternateID;
          // Modify evidence
          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
          eiEvidenceKey.evidenceID =
            concernRoleAlternateIDDtls.concernRoleAlternateID;
          eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEALTERNATEID;

          EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
            new EvidenceDescriptorModifyDtls();
          evidenceDescriptorModifyDtls.receivedDate = Date
              .getCurrentDate();
          EIEvidenceModifyDtls eiEvidenceModifyDtls =
            new EIEvidenceModifyDtls();
          // set up a modify EIEvidenceModifyDtls with the evidence
          // descriptor and evidence object details
          eiEvidenceModifyDtls.descriptor.assign(
            (Struct) evidenceDescriptorModifyDtls);
          eiEvidenceModifyDtls.parentKey.evidenceID = 0L;
          eiEvidenceModifyDtls.evidenceObject =
            concernRoleAlternateIDDtls;
          EvidenceControllerInterface evidenceControllerObj =
            (EvidenceControllerInterface) EvidenceControllerFactory
              .newInstance();
          // Writes the converted type through the evidence controller.
          evidenceControllerObj.modifyEvidence(eiEvidenceKey,
            eiEvidenceModifyDtls);
        }
      }
    }
    // The SSN when given, otherwise the current primary ID.
    return alternatePersonReferenceNo;
  }


  /**
   * Runs the same checks as validateAndUpdateAlternateIDs, with overlap lookup argument 15 instead
   * of 14, but writes nothing. It returns the SSN when one is given, otherwise the current primary
   * ID.
   */
  private String validateAlternateIDs(PDCPersonDetails dtls)
    throws AppException, InformationalException {

    String alternatePersonReferenceNo = null;

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = dtls.concernRoleID;

    // Reads the role's current primary alternate ID.
    final ConcernRoleNameAndAlternateID concernRoleNameAndAlternateID =
      ConcernRoleFactory.newInstance()
        .readConcernRoleNameAndAlternateID(concernRoleKey);

    boolean isPrimaryAltIDChanged = false;

    // Decides the returned value and whether the checks run.
    if (!dtls.socialSecurityNumber.isEmpty()) {
      if (!concernRoleNameAndAlternateID.primaryAlternateID
        .equals(dtls.socialSecurityNumber)) {
        // primary alternate ID has changed
        isPrimaryAltIDChanged = true;
      }
      // Returned whether or not it differs.
      alternatePersonReferenceNo = dtls.socialSecurityNumber;
    } else {
      // With an empty SSN, the current primary ID is returned unchecked.
      alternatePersonReferenceNo =
        concernRoleNameAndAlternateID.primaryAlternateID;
    }

    final ConcernRoleIDStatusCodeKey concernRoleIDAndStatusKey =
      new ConcernRoleIDStatusCodeKey();
    concernRoleIDAndStatusKey.concernRoleID = dtls.concernRoleID;
    concernRoleIDAndStatusKey.statusCode = RECORDSTATUS.NORMAL;

    // search for alternates by concern role ID and status
    final AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList =
      ConcernRoleAlternateIDFactory.newInstance()
        .searchByConcernRoleIDAndStatus(concernRoleIDAndStatusKey);

    AlternateIDTypeCodeKey alternateIDTypeCodeKey =
      new AlternateIDTypeCodeKey();

    // Only the record whose value equals the current primary ID triggers the checks.
    for (final AlternateIDReadmultiDtls alternateIDReadmultiDtls : alternateIDReadmultiDtlsList.dtls
      .items()) {
      // looping through all the alternateIDs held for a person
      if (alternateIDReadmultiDtls.alternateID
        // if the alternate ID  is same as the primary alternate id
        .equals(concernRoleNameAndAlternateID.primaryAlternateID)) {

        // retrieve typeCode for the person
        alternateIDTypeCodeKey.typeCode = alternateIDReadmultiDtls.typeCode;

        final ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
          new ConcernRoleAlternateIDKey();
        concernRoleAlternateIDKey.concernRoleAlternateID =
          alternateIDReadmultiDtls.concernRoleAlternateID;

        // Checks run only for a changed primary ID.
        if (isPrimaryAltIDChanged) {

          final ConcernRoleAlternateReadKey concernRoleAlternateReadKey =
            new ConcernRoleAlternateReadKey();

          // The new SSN looked up as a CURRENT primary alternate ID.
          concernRoleAlternateReadKey.primaryAlternateID =
            dtls.socialSecurityNumber;
          concernRoleAlternateReadKey.statusCode =
            CONCERNROLESTATUSEntry.CURRENT.getCode();

          final ValidationManager validationManagerObj =
            ValidationManagerFactory.getManager();

          /*
           * if the alternate ID of this type is already recorded as a duplicate
           * for the concern role then throw the exception
           */

          if (validationManagerObj.enabled(
            BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
            "a", 15)) {

            final ConcernRoleAlternateID concernRoleAltIDObj =
              ConcernRoleAlternateIDFactory.newInstance();

            final SearchForAltIDTypeKey searchForAltIDTypeKey =
              new SearchForAltIDTypeKey();

            searchForAltIDTypeKey.alternateID = alternatePersonReferenceNo;

            // A prospect reference number is checked as a person reference number, the type it
            // will hold after conversion.
            if (CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER
              .equals(alternateIDTypeCodeKey.typeCode)) {
              // Person Reference number is what we want
              searchForAltIDTypeKey.alternateIDType =
                CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER;
            } else {
              // Otherwise use the alternate ID type code that is retrieved for
              // the person
              searchForAltIDTypeKey.alternateIDType =
                alternateIDTypeCodeKey.typeCode;
            }
            searchForAltIDTypeKey.statusCode = RECORDSTATUS.NORMAL;
            // This role's ID is part of the search key.
            searchForAltIDTypeKey.concernRoleID = dtls.concernRoleID;

            final DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList =
              concernRoleAltIDObj.searchByConcernAltIDAndType(
                searchForAltIDTypeKey);

            if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
              final AppException ae =
                new AppException(
                  BPOMAINTAINCONCERNROLEALTID.ERR_CONCERNROLEALTID_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);
              ae.arg(CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
                CONCERNROLETYPE.PERSON));
              ValidationManagerFactory.getManager().throwWithLookup(ae,
                "a", 15);
            }
          }

          // Any concern role holding the new SSN as its CURRENT primary ID fails this check.
          if (validationManagerObj.enabled(
            BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID,
            "a", 1)) {
            final NotFoundIndicator nfIndicator = new NotFoundIndicator();
            ConcernRoleFactory.newInstance().readByAlternateID(nfIndicator,
              concernRoleAlternateReadKey);
            if (!nfIndicator.isNotFound()) {
              ValidationManagerFactory.getManager().throwWithLookup(
                new AppException(
                  BPOPERSONREGISTRATION.ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID),
                "a", 1);
            }
          }

          // The SSN searched under the type of the matched record.
          alternateIDTypeCodeKey.alternateID = dtls.socialSecurityNumber;
          alternateIDTypeCodeKey.statusCode = RECORDSTATUS.NORMAL;

          if (validationManagerObj.enabled(
            BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS,
            "a", 2)) {

            // Lists every alternate ID with this value and type.
            final SearchByReferenceNumberDtlsList searchByReferenceNumberDtlsList =
              ConcernRoleAlternateIDFactory.newInstance()
                .searchByReferenceNumber(alternateIDTypeCodeKey);

            for (final SearchByReferenceNumberDtls searchByReferenceNumberDtls : searchByReferenceNumberDtlsList.dtls
              .items()) {
              // Rows of this role itself are ignored; any other role's row is a clash.
              if (searchByReferenceNumberDtls.concernRoleID != dtls.concernRoleID) {
                final AppException ae =
                  new AppException(
                    BPOPERSONREGISTRATION.ERR_PERSON_SSN_ALREADY_EXISTS);
                ae.arg(dtls.socialSecurityNumber);
                ValidationManagerFactory.getManager().throwWithLookup(ae,
                  "a", 2);
              }
            }
          }
        }
      }
    }
    // The caller applies this value through PDCAlternateID.
    return alternatePersonReferenceNo;
  }

  /**
   * Removes the participant's active and in-edit descriptors of the given evidence type and
   * applies each removal at once.
   */
  private void cancelCaseProspectPersonEvidence(final EIEvidenceKey eiEvidenceKey)
    throws AppException, InformationalException {

    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EvidenceDescriptorDtls evidenceDescriptorDtls =
      new EvidenceDescriptorDtls();

    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    final ParticipantIDEvidenceTypeStatusesKey participantIDEvidenceTypeStatusesKey =
      new ParticipantIDEvidenceTypeStatusesKey();
    // The key's evidence ID is the prospect's concern role ID, so it is used here as the
    // participant ID.
    participantIDEvidenceTypeStatusesKey.participantID =
      eiEvidenceKey.evidenceID;
    participantIDEvidenceTypeStatusesKey.evidenceType =
      eiEvidenceKey.evidenceType;
    // Two statuses are searched: ACTIVE and INEDIT.
    participantIDEvidenceTypeStatusesKey.statusCode1 =
      EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    participantIDEvidenceTypeStatusesKey.statusCode2 =
      EVIDENCEDESCRIPTORSTATUS.INEDIT;

    // Keys of matching descriptors for this participant and type.
    final EvidenceDescriptorKeyList evidenceDescriptorKeyList =
      evidenceDescriptorObj
        .searchActiveInEditByParticipantIDAndType(
          participantIDEvidenceTypeStatusesKey);

    for (int i = 0; i < evidenceDescriptorKeyList.dtls.size(); i++) {

      // Each descriptor is read to check its ID and case.
      evidenceDescriptorDtls = evidenceDescriptorObj.read(
        evidenceDescriptorKeyList.dtls.item(i));

      // Descriptors with no ID or no case are skipped; the others are removed, and the removal is
      // applied straight away.
      if (evidenceDescriptorDtls.evidenceDescriptorID == 0L
        || evidenceDescriptorDtls.caseID == 0L) {
        continue;
      }

      // Removal by the descriptor key from the list.
      evidenceControllerObj.removeEvidence(
        evidenceDescriptorKeyList.dtls.item(i));

      final EvidenceKey evidenceKey = new EvidenceKey();

      // The evidence key is built from the descriptor read above.
      evidenceKey.assign(evidenceDescriptorDtls);

      // Applies the removal so that it takes effect without a separate approval step.
      evidenceControllerObj.applyRemoval(evidenceKey);
    }
  }

  /**
   * Transfers alternative IDs from original concernRole Details to new concern
   * role details.
   *
   * @param concernRoleKey
   * @param newConcernRoleKey
   * @throws AppException
   * @throws InformationalException
   */
  private void transferAlternativeIDS(final ConcernRoleKey concernRoleKey,
    final ConcernRoleKey newConcernRoleKey)
    throws AppException, InformationalException {

    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    final ConcernRoleAlternateID concernRoleAlternateIDObj =
      ConcernRoleAlternateIDFactory.newInstance();

    final ConcernRoleAlternateIDRMKey concernRoleAlternateIDRMKey =
      new ConcernRoleAlternateIDRMKey();
    concernRoleAlternateIDRMKey.concernRoleID = concernRoleKey.concernRoleID;

    // Every alternate ID of the original role, whatever its status.
    final AlternateIDReadmultiDtlsList alternateIDRMDtlsList =
      concernRoleAlternateIDObj.searchByConcernRole(concernRoleAlternateIDRMKey);

    final ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
      new ConcernRoleAlternateIDKey();

    // The loop runs once for each alternate ID listed.
    for (int i = 0; i < alternateIDRMDtlsList.dtls.size(); i++) {
      concernRoleAlternateIDKey.concernRoleAlternateID =
        alternateIDRMDtlsList.dtls.item(i).concernRoleAlternateID;

      final ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

      // Each copy gets a new record ID.
      concernRoleAlternateIDDtls.concernRoleAlternateID =
        uniqueIDObj.getNextID();
      // The copy belongs to the new concern role.
      concernRoleAlternateIDDtls.concernRoleID = newConcernRoleKey.concernRoleID;
      concernRoleAlternateIDDtls.alternateID = Integer.toString(0);
      // create evidence for the new alternate reference number details
      final EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls =
        new EvidenceDescriptorInsertDtls();

      // The copy is inserted as CONCERNROLEALTERNATEID evidence for the new role.
      evidenceDescriptorInsertDtls.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      evidenceDescriptorInsertDtls.evidenceType =
        CASEEVIDENCE.CONCERNROLEALTERNATEID;
      evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

      final EIEvidenceInsertDtls eiEvidenceInsertDtls =
        new EIEvidenceInsertDtls();

      eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);

      eiEvidenceInsertDtls.descriptor.participantID =
        concernRoleAlternateIDDtls.concernRoleID;
      eiEvidenceInsertDtls.evidenceObject = concernRoleAlternateIDDtls;

      // call the evidence controller to insert evidence
      final EvidenceControllerInterface evidenceControllerObj =
        (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

      // Inserts one evidence record for each copied ID.
      evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    }
  }

  /**
   * Transfer alternative names from original concernRole Details to new
   * concern role details.
   *
   * @param concernRoleKey
   * @param newConcernRoleKey
   * @param createdProspectPersonDtls
   * @return key of the copied primary alternate name
   * @throws AppException
   * @throws InformationalException
   */
  private AlternateNameKey transferAlternativeNames(
    final ConcernRoleKey concernRoleKey,
    final ConcernRoleKey newConcernRoleKey, ProspectPersonDtls createdProspectPersonDtls)
    throws AppException, InformationalException {

    final UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();

    final AlternateNameReadMultiKey alternateNameReadMultiKey =
      new AlternateNameReadMultiKey();

    alternateNameReadMultiKey.concernRoleID = concernRoleKey.concernRoleID;

    // Every name record of the original role.
    final NameReadMultiDtlsList nameReadMultiDtlsList =
      alternateNameObj.searchByConcernRole(alternateNameReadMultiKey);

    final AlternateNameKey alternateNameKey = new AlternateNameKey();
    // Returned to the caller; it is filled only when the prospect's primary name is among the
    // copied records.
    final AlternateNameKey returnAlternateNameKey = new AlternateNameKey();

    for (int i = 0; i < nameReadMultiDtlsList.dtls.size(); i++) {
      alternateNameKey.alternateNameID =
        nameReadMultiDtlsList.dtls.item(i).alternateNameID;

      final AlternateNameDtls alternateNameDtls =
        alternateNameObj.read(alternateNameKey);

      // The copy gets a new ID and belongs to the new role.
      alternateNameDtls.alternateNameID = uniqueIDObj.getNextID();
      alternateNameDtls.concernRoleID = newConcernRoleKey.concernRoleID;
      // Inserted directly, not as evidence.
      alternateNameObj.insert(alternateNameDtls);

      // The name whose old ID equals the prospect's primary name ID is the primary one. Its copy's
      // ID is returned, and modifyNameDetails rewrites the old record from the copy's values and
      // renames the concern role named by createdProspectPersonDtls.concernRoleID.
      if (alternateNameKey.alternateNameID == createdProspectPersonDtls.primaryAlternateNameID) {

        // The new ID of the copied primary name.
        returnAlternateNameKey.alternateNameID = alternateNameDtls.alternateNameID;
        final NameDetails nameDetails = new NameDetails();

        nameDetails.assign(alternateNameDtls);

        // Points the modify at the old primary name record.
        nameDetails.alternateNameID =
          createdProspectPersonDtls.primaryAlternateNameID;
        // The concern role ID carried on the prospect record passed in.
        nameDetails.concernRoleID = createdProspectPersonDtls.concernRoleID;
        modifyNameDetails(nameDetails);

      }

    }

    // The copied primary name's key, used to update the person's name.
    return returnAlternateNameKey;
  }

  /**
   * Method to modify the name details
   *
   * @param nameDetails
   *          Name Details
   *
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyNameDetails(final NameDetails nameDetails)
    throws AppException, InformationalException {

    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    final AlternateNameKey alternateNameKey = new AlternateNameKey();
    final EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls =
      new EvidenceDescriptorModifyDtls();
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    alternateNameKey.alternateNameID = nameDetails.alternateNameID;

    // The stored record supplies the fields that the caller's NameDetails does not carry.
    final AlternateNameDtls tempAlternateNameDtls =
      alternateNameObj.read(alternateNameKey);
    AlternateNameDtls alternateNameDtls = new AlternateNameDtls();

    // The caller's name fields replace the stored ones, while comments, version, type and status
    // are then taken from the stored record.
    alternateNameDtls.assign(nameDetails);
    // keep these fields from the stored name record
    alternateNameDtls.comments = tempAlternateNameDtls.comments;
    alternateNameDtls.versionNo = tempAlternateNameDtls.versionNo;
    alternateNameDtls.nameType = tempAlternateNameDtls.nameType;
    alternateNameDtls.nameStatus = tempAlternateNameDtls.nameStatus;

    // The name is updated directly, not through evidence.
    alternateNameObj.modify(alternateNameKey, alternateNameDtls);

    alternateNameKey.alternateNameID = nameDetails.alternateNameID;

    // Read again for the fullName stored after the update.
    alternateNameDtls = alternateNameObj.read(alternateNameKey);

    concernRoleKey.concernRoleID = nameDetails.concernRoleID;
    // read concern role details
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // The concern role takes the stored fullName and is updated through CONCERNROLE evidence
    // rather than directly.
    concernRoleDtls.concernRoleName = alternateNameDtls.fullName;

    concernRoleKey.concernRoleID = nameDetails.concernRoleID;

    eiEvidenceKey = new EIEvidenceKey();
    // The concern role evidence is keyed by the concern role ID.
    eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

    evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;

    // The concern role row as read, with only its name changed.
    eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;

    // call the evidence controller to modify the evidence
    evidenceControllerObj.modifyEvidence(eiEvidenceKey, eiEvidenceModifyDtls);

  }

  /**
   * Modifies or creates an exception based on the communication exception
   * details. If details are filled and the exception is a new record, a new
   * exception record will be created with the provided details. Otherwise, if
   * an existing exception is modified, the original fields versionNo, comments
   * and status are retained from the original details. Finally, this method
   * will invoke the modifyCommException to update the existing record.
   *
   * @param maintainCommExceptionKey
   * @param commExceptionDetails
   * @throws AppException
   * @throws InformationalException
   */
  private void manipulateCommunicationException(
    final MaintainCommExceptionKey maintainCommExceptionKey,
    final CommExceptionDetails commExceptionDetails)
    throws AppException, InformationalException {

    // Does nothing when all four fields are empty. A zero ID creates a new exception, a non-zero
    // ID modifies the existing one.
    if (commExceptionDetails.typeCode.length() > 0
      || commExceptionDetails.reasonCode.length() > 0
      || !commExceptionDetails.fromDate.isZero()
      || !commExceptionDetails.toDate.isZero()) {

      final MaintainConcernRoleCommException maintainConcernRoleCommExceptionObj =
        MaintainConcernRoleCommExceptionFactory.newInstance();

      // Zero means no existing exception.
      if (commExceptionDetails.commExceptionID == 0) {
        maintainConcernRoleCommExceptionObj
          .createCommException(maintainCommExceptionKey, commExceptionDetails);
      } else {

        final ReadConcernRoleCommExcKey readConcernRoleCommExcKey =
          new ReadConcernRoleCommExcKey();
        readConcernRoleCommExcKey.commExceptionID =
          commExceptionDetails.commExceptionID;

        // Read for the fields the caller does not supply.
        final CommExceptionDetails tempCommExceptionDetails =
          maintainConcernRoleCommExceptionObj
            .readCommException(readConcernRoleCommExcKey);

        // populate fields that are not shown in the maintain Page but required
        // for update
        commExceptionDetails.versionNo = tempCommExceptionDetails.versionNo;
        commExceptionDetails.comments = tempCommExceptionDetails.comments;
        commExceptionDetails.status = tempCommExceptionDetails.status;

        // Version, comments and status are kept from the stored record; the rest comes from the
        // caller.
        maintainConcernRoleCommExceptionObj
          .modifyCommException(maintainCommExceptionKey, commExceptionDetails);
      }
    }
  }


  /**
   * Creates or modifies the citizenship record when any of its details are set.
   */
  private void manipulateCitizenship(MaintainCitizenshipKey maintainCitizenshipKey,
                                     CitizenshipDetails citizenshipDetails)
    throws AppException, InformationalException {

    // Returns without a write when country, reason and both dates are empty.
    if (!(citizenshipDetails.countryCode.length() > 0
      || citizenshipDetails.reasonCode.length() > 0
        || !citizenshipDetails.fromDate.isZero()
        || !citizenshipDetails.toDate.isZero()))
      return;

    MaintainCitizenship maintainCitizenshipObj = MaintainCitizenshipFactory.newInstance();

    // A zero ID creates a new record; any other ID modifies that record.
    if (citizenshipDetails.citizenshipID == 0L)
      maintainCitizenshipObj.createCitizenship(maintainCitizenshipKey, citizenshipDetails);
    else {
      ReadCitizenshipKey readCitizenshipKey = new ReadCitizenshipKey();

      readCitizenshipKey.citizenshipID = citizenshipDetails.citizenshipID;

      // Read for version, comments and status.
      CitizenshipDetails tempCitizenshipDetails =
        maintainCitizenshipObj.readCitizenship(readCitizenshipKey);

      // These three fields come from the stored record so that the modify keeps them.
      citizenshipDetails.versionNo = tempCitizenshipDetails.versionNo;
      citizenshipDetails.comments = tempCitizenshipDetails.comments;
      citizenshipDetails.statusCode = tempCitizenshipDetails.statusCode;

      // Updates the existing citizenship with the caller's other fields.
      maintainCitizenshipObj.modifyCitizenship(maintainCitizenshipKey, citizenshipDetails);
    }

  }

  /**
   * Creates or modifies the foreign residency record when any of its details are set.
   */
  private void manipulateForeignResidency(MaintainForeignResidencyKey maintainForeignResidencyKey,
                                     ForeignResidencyDetails foreignResidencyDetails)
    throws AppException, InformationalException {

    // Returns without a write when country, reason and both dates are empty.
    if (!(foreignResidencyDetails.countryCode.length() > 0
      || foreignResidencyDetails.reasonCode.length() > 0
      || !foreignResidencyDetails.startDate.isZero()
      || !foreignResidencyDetails.endDate.isZero()))
      return;

    MaintainForeignResidency maintainForeignResidencyObj = MaintainForeignResidencyFactory.newInstance();

    // A zero ID creates a new record; otherwise that record is modified.
    if (foreignResidencyDetails.foreignResidencyID == 0L) {
      maintainForeignResidencyObj.createForeignResidency(maintainForeignResidencyKey,
        foreignResidencyDetails);
    } else {
      ReadForeignResidencyKey readForeignResidencyKey = new ReadForeignResidencyKey();

      readForeignResidencyKey.foreignResidencyID = foreignResidencyDetails.foreignResidencyID;

      // Read for version, comments and status.
      ForeignResidencyDetails tempForeignResidencyDetails =
        maintainForeignResidencyObj.readForeignResidency(readForeignResidencyKey);

      // Kept from the stored record; the rest comes from the caller.
      foreignResidencyDetails.versionNo = tempForeignResidencyDetails.versionNo;
      foreignResidencyDetails.comments = tempForeignResidencyDetails.comments;
      foreignResidencyDetails.statusCode = tempForeignResidencyDetails.statusCode;

      maintainForeignResidencyObj.modifyForeignResidency(maintainForeignResidencyKey,
        foreignResidencyDetails);
    }

  }

  /**
   * Replaces the current owner of the concern role with the given user,
   * unless that user already is the current administrator or owner.
   */
  private void addNewConcernRoleOwner(MaintainAdminConcernRoleKey key,
                                      MaintainAdminConcernRoleDetails details)
    throws AppException, InformationalException {

    GetCurrentOwnerKey getCurrentOwnerKey = new GetCurrentOwnerKey();
    AdministrationConcernRole administrationConcernRoleObj =
      AdministrationConcernRoleFactory.newInstance();
    MaintainAdminConcernRoleAssistant maintainAdminConcernRoleAssistantObj =
      MaintainAdminConcernRoleAssistantFactory.newInstance();
    UsersKey usersKey = new UsersKey();
    Users usersObj = UsersFactory.newInstance();

    // Maintain access to the participant is required before ownership changes.
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();

    participantSecurityCheckKey.participantID = key.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;

    DataBasedSecurityResult dataBasedSecurityResult =
      dataBasedSecurity.checkParticipantSecurity(participantSecurityCheckKey);

    // A refusal is reported as read-only, restricted or general, in that order.
    if (!dataBasedSecurityResult.result) {

      // Each refusal throws, so only allowed access reaches the user check.
      if (dataBasedSecurityResult.readOnly)
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      if (dataBasedSecurityResult.restricted)
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);

    }

    // An empty user name is rejected through the lookup.
    if (details.userName.length() == 0) {
      ValidationManagerFactory.getManager().throwWithLookup
        (new AppException(BPOMAINTAINADMINCONCERNROLE.ERR_ADMINCONCERNROLE_FV_USERNAME_EMPTY),
          "a",1);
    }

    usersKey.userName = details.userName;
    // The user record is read before ownership changes; the result is not kept.
    usersObj.read(usersKey);

    // Current administrator and owner are looked up as of today.
    getCurrentOwnerKey.concernRoleID = key.concernRoleID;
    getCurrentOwnerKey.currentDate = Date.getCurrentDate();

    // If a current administrator exists and is this user, nothing changes. Only when no
    // administrator exists is the current owner compared. For example, with administrator A and
    // owner B, passing B still replaces ownership, because the owner is not consulted.
    AdminConcernRoleRMDetailsList adminConcernRoleRMDetailsList =
      administrationConcernRoleObj.searchCurrentAdministrator(getCurrentOwnerKey);

    // Only the first administrator row is compared.
    if (adminConcernRoleRMDetailsList.dtls.isEmpty() == false &&
        details.userName.equals(adminConcernRoleRMDetailsList.dtls.item(0).userName)) {
      return;
    }

    // The owner is consulted only when there is no administrator.
    if (adminConcernRoleRMDetailsList.dtls.isEmpty()) {

      MaintainAdminConcernRoleRMDtlsList maintainAdminConcernRoleRMDtlsList =
        administrationConcernRoleObj.searchCurrentOwner(getCurrentOwnerKey);

      // The same user as the current owner: nothing changes.
      if (maintainAdminConcernRoleRMDtlsList.dtls.isEmpty() == false &&
          details.userName.equals(maintainAdminConcernRoleRMDtlsList.dtls.item(0).userName)) {
        return;
      }

    }

    // The existing owner is closed before the new one is inserted.
    maintainAdminConcernRoleAssistantObj.closeExistingOwner(key);

    // Copied field by field from the caller's details.
    AdminConcernRoleDetails ownerDetails = new AdminConcernRoleDetails();

    ownerDetails.userName = details.userName;
    // The callers in this class set only userName and startDate, so the other fields keep whatever
    // MaintainAdminConcernRoleDetails held when it was created.
    ownerDetails.administrationConcernRoleID = details.administrationConcernRoleID;
    ownerDetails.concernRoleID = details.concernRoleID;
    ownerDetails.startDate = details.startDate;
    ownerDetails.endDate = details.endDate;
    ownerDetails.statusCode = details.statusCode;
    ownerDetails.typeCode = details.typeCode;
    ownerDetails.versionNo = details.versionNo;

    // Inserts the new owner for the concern role in the key.
    maintainAdminConcernRoleAssistantObj.insertConcernRoleAdministrator(key, ownerDetails);

  } // End of Method

  /**
   * updateRelationships() method
   *
   */
  private void updateRelationships(ConcernRoleKey key) throws AppException,
    InformationalException {
    ConcernRoleRelationship concernRoleRelationshipObj =
      ConcernRoleRelationshipFactory.newInstance();
    RelationshipByConcernRoleIDStatusKey relationshipConcernRoleIDKey =
      new RelationshipByConcernRoleIDStatusKey();
    norvora.pdc.intf.PDCRelationships pdcRelationshipsObj =
      PDCRelationshipsFactory.newInstance();
    MaintainConcernRoleRelationships maintainConcernRoleRelationshipsObj =
      MaintainConcernRoleRelationshipsFactory.newInstance();

    // Relationships of this concern role in NORMAL status.
    relationshipConcernRoleIDKey.concernRoleID = key.concernRoleID;
    relationshipConcernRoleIDKey.concernRoleID = key.concernRoleID;
    // Only NORMAL relationships are resaved.
    relationshipConcernRoleIDKey.statusCode = RECORDSTATUS.NORMAL;

    // The list to resave.
    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList =
      concernRoleRelationshipObj.searchByConcernRoleIDAndStatus(relationshipConcernRoleIDKey);

    // Skipped when the search returns no list object.
    if (concernRoleRelationshipDtlsList != null) {

      for (ConcernRoleRelationshipDtls
        concernRoleRelationshipDtls : concernRoleRelationshipDtlsList.dtls.items()) {
        MaintainConcernRoleRelationshipKey maintainConcernRoleRelationshipKey =
          new MaintainConcernRoleRelationshipKey();

        maintainConcernRoleRelationshipKey.concernRoleRelationshipID =
          concernRoleRelationshipDtls.concernRoleRelationshipID;

        // Each relationship is reread through MaintainConcernRoleRelationships.
        MaintainConcernRoleRelationshipDetails maintainConcernRoleRelationshipDetails =
          maintainConcernRoleRelationshipsObj.readRelationship(maintainConcernRoleRelationshipKey);

        ParticipantRelationshipDetails participantRelationshipDetails =
          new ParticipantRelationshipDetails();

        // Shared fields are copied, then the concern role type is set to PERSON.
        participantRelationshipDetails.assign(maintainConcernRoleRelationshipDetails);
        participantRelationshipDetails.concernRoleType =
          CONCERNROLETYPE.PERSON;
        // Saved through PDCRelationships.
        pdcRelationshipsObj.modify(participantRelationshipDetails);
      }
    }
  }

  /**
   * Returns {@code true} if there is an active evidence of the type provided for
   * the given person, otherwise {@code false} is returned
   */
  private boolean checkEvidenceExists(long concernRoleID, String evidenceType)
    throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = concernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();

    // The person's PDC, whose active evidence is listed.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID =
      pdcUtil.getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();

    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // All active evidence on the case.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
      evidenceControllerObj.listActive(caseKey);

    boolean evidenceExists = false;

    // Stops at the first record of the requested type.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls
        : ecActiveEvidenceDtlsList.dtls) {

      if (ecActiveEvidenceDtls.evidenceType.equals(evidenceType)) {
        evidenceExists = true;
        break;
      }
    }
    // False when the case has no active record of the type.
    return evidenceExists;
  }

  /**
   * @see norvora.pdc.base.PDCPerson#readPersonHomePageDetails(norvora.pdc.struct.ReadPersonKey)
   *
   */
  @Override
  public ReadPersonHomePageDetails readPersonHomePageDetails(
    ReadPersonKey key) throws AppException, InformationalException {
    PersonKey personKey = new PersonKey();

    personKey.concernRoleID = key.dtls.concernRoleID;
    Person personObj = PersonFactory.newInstance();

    // Non-PDC home page fields of the person.
    ReadPersonHomePageNonPDCDtls homePageDetails =
      personObj.readNonPDCHomePageDetails(personKey);
    ReadPersonHomePageDetails readPersonHomePageDetails =
      new ReadPersonHomePageDetails();

    // Shared fields are copied into the returned struct.
    readPersonHomePageDetails.assign(homePageDetails);
    // The concern role ID from the key.
    readPersonHomePageDetails.concernRoleID = personKey.concernRoleID;
    LocationKey locationKey = new LocationKey();
    Location locationObj = LocationFactory.newInstance();

    // The office name is filled only for a non-zero office ID; otherwise it stays as assign left
    // it.
    if (readPersonHomePageDetails.prefPublicOfficeID != 0) {
      locationKey.locationID = readPersonHomePageDetails.prefPublicOfficeID;
      LocationDtls locationDtls = locationObj.read(locationKey);

      // Read from the location record.
      readPersonHomePageDetails.prefPublicOfficeName = locationDtls.name;
    }

    return readPersonHomePageDetails;
  }

  /**
   * Validates the identification of the Prospect Person against that of other
   * Person(s) on the system.
   *
   * @param prospectEvidenceList List of the Person Registration Evidence.
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  private void validatePersonProspectIdentificationOverlap(
    ECActiveEvidenceDtlsList prospectEvidenceList) throws AppException,
    InformationalException {
    EvidenceControllerInterface evidenceControllerObj =
      (EvidenceControllerInterface)EvidenceControllerFactory.newInstance();
    ValidationManager validationManagerObj =
      ValidationManagerFactory.getManager();

    // Runs only when this validation is enabled, with the third argument 0.
    if (validationManagerObj.enabled(
      PDCEVIDENCEVALIDATIONS.ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP,
      "a", 0)) {

      // Every active record of the prospect is examined.
      for (ECActiveEvidenceDtls evdDtls : prospectEvidenceList.dtls) {

        // Only Identification records are checked.
        if (evdDtls.evidenceType.equals(PDCConst.PDCIDENTIFICATION)) {
          // get the alternate ID evidence from the prospect person's evidence list

          EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

          eiEvidenceKey.evidenceID = evdDtls.evidenceID;
          eiEvidenceKey.evidenceType = evdDtls.evidenceType;
          EIEvidenceReadDtls evidenceReadDtls =
            evidenceControllerObj.readEvidence(eiEvidenceKey);
          // The dynamic record carrying the ID value and type.
          DynamicEvidenceDataDetails prospectEvidenceObject =
            (DynamicEvidenceDataDetails)evidenceReadDtls.evidenceObject;

          // search for persons already holding the same alternate ID and type
          ConcernRoleAlternateID concernRoleAltIDObj =
            ConcernRoleAlternateIDFactory.newInstance();
          SearchCRTypeAltIDType searchCRTypeAltIDType =
            new SearchCRTypeAltIDType();

          // The "alternateID" and "altIDType" attribute values are searched among NORMAL alternate
          // IDs of PERSON concern roles.
          searchCRTypeAltIDType.alternateID = prospectEvidenceObject.
            getAttribute("alternateID").getValue();
          searchCRTypeAltIDType.alternateIDType = prospectEvidenceObject.
            getAttribute("altIDType").getValue();
          searchCRTypeAltIDType.statusCode = RECORDSTATUS.NORMAL;
          // Only person concern roles count as clashes.
          searchCRTypeAltIDType.concernRoleType = CONCERNROLETYPE.PERSON;

          DupConcernRoleAltIDDetailsList dupConcernRoleAltIDDetailsList =
            concernRoleAltIDObj.searchByCRTypeAltIDAndType(
              searchCRTypeAltIDType);

          // Any hit throws ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP with the PERSON
          // description as argument.
          if (dupConcernRoleAltIDDetailsList.dtls.size() > 0) {
            AppException ae = new AppException(
              PDCEVIDENCEVALIDATIONS.ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP);

            ae.arg(CodeTable.getOneItem(CONCERNROLETYPE.TABLENAME,
              CONCERNROLETYPE.PERSON));
            ValidationManagerFactory.getManager().throwWithLookup(ae, "a", 0);
          }
        }
      }
    }
  }

  /**
   * Checks the user's location based access to the participant's preferred
   * public office.
   */
  protected void
    checkParticipantLocationAccess(ParticipantSecurityCheckKey participantSecurityCheckKey,
                                    long prefPublicOfficeID)
      throws AppException, InformationalException {

    DataBasedSecurityResult dataBasedSecurityResult = new DataBasedSecurityResult();
    ClientSecurityKey clientSecurityKey = new ClientSecurityKey();

    // The office ID is passed as given, including zero.
    clientSecurityKey.locationID =  prefPublicOfficeID;
    clientSecurityKey.type = participantSecurityCheckKey.type;

    // The access type of the participant check (MAINTAIN for every caller here) is reused for the
    // location check.
    CaseClientSecurityResult caseClientSecurityResult =
      LocationBasedSecurityFactory.newInstance().checkClientSecurity(clientSecurityKey);
    dataBasedSecurityResult.result = caseClientSecurityResult.result;
    dataBasedSecurityResult.restricted = caseClientSecurityResult.restricted;
    dataBasedSecurityResult.readOnly = caseClientSecurityResult.readOnly;

    // A refusal is mapped to the same three messages as the participant check: read-only,
    // restricted, then general.
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }

      if (dataBasedSecurityResult.restricted) {
        throw new AppException(GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }

      throw new AppException(GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
  }
}
