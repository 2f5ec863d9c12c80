package norvora.pdc.struct;

import norvora.core.struct.AlternateIDAndTypeList;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonModifyDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.Date;
import norvora.util.type.struct.Assignable;
import norvora.util.type.struct.Association;
import norvora.util.type.struct.Key;
import norvora.util.type.struct.Struct;

/**
 * Field-name mappings between this struct and others. Each Key pairs a field here (roleA) with the
 * field of the other struct (roleB) that holds the same value under a different name. The names
 * are plain strings, so renaming a field on either side still compiles but silently drops the
 * pairing; update the Key along with the field.
 */
@Assignable({
  // Both keys point at the same struct, so the alternate ID and its type code are paired as a set;
  // changing one key without the other splits them.
  @Association(
    roleA = PersonPDCDetails.class,
    roleB = PDCPersonDetails.class,
    keys = {
      @Key(roleA = "primaryAlternateID", roleB = "socialSecurityNumber"),
      @Key(
        roleA = "primaryAlternateIDTypeCodeOpt",
        roleB = "alternateIDTypeCodeOpt")
    }),
  @Association(
    roleA = PersonPDCDetails.class,
    roleB = ConcernRoleAddressDtls.class,
    keys = {
      @Key(roleA = "addressType", roleB = "typeCode")
    }),
  @Association(
    roleA = PersonPDCDetails.class,
    roleB = PersonModifyDtls.class,
    keys = {
      @Key(roleA = "birthName", roleB = "personBirthName")
    }),
  @Association(
    roleA = PersonPDCDetails.class,
    roleB = PersonRegistrationDetails.class,
    keys = {
      @Key(roleA = "gender", roleB = "sex"),
      @Key(roleA = "maritalStatusCode", roleB = "currentMaritalStatus"),
      @Key(roleA = "dateOfBirthVerInd", roleB = "dateOfBirthVerified"),
      @Key(roleA = "dateOfDeathVerInd", roleB = "dateOfDeathVerified"),
      @Key(roleA = "countryOfBirth", roleB = "birthCountry"),
      @Key(roleA = "placeOfBirth", roleB = "birthPlace"),
      @Key(roleA = "nationalityCode", roleB = "nationality"),
      @Key(roleA = "specialInterestCode", roleB = "specialInterest")
    }),
  @Association(
    roleA = PersonPDCDetails.class,
    roleB = PersonDtls.class,
    keys = {
      @Key(roleA = "birthName", roleB = "personBirthName")
    })
})

/**
 * Details of a person for PDC screens
 */
public final class PersonPDCDetails extends Struct<PersonPDCDetails> {

  /**
   * A person type (client or prospect)
   */
  @DomainDefinitionAnnotation(main = "PERSON_TYPE_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String type = "";
  // Title code, from the same code table as contactTitle; starts as an empty string rather than
  // null.
  @DomainDefinitionAnnotation(main = "PERSON_TITLE_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String title = "";
  /**
   * The forename that defines an individual in conjunction with other details
   * such as a date or birth, an address and the name of a parent
   */
  @DomainDefinitionAnnotation(main = "FIRST_FORENAME",
      mandatory = false, base = "FIRST_FORENAME")
  public String firstForename = "";
  /**
   * Other forenames of a person e.g. second and third names
   */
  @DomainDefinitionAnnotation(main = "OTHER_FORENAME",
      mandatory = false, base = "OTHER_FORENAME")
  public String otherForename = "";
  /**
   * The person's surname
   */
  @DomainDefinitionAnnotation(main = "SURNAME", mandatory = false,
      base = "SURNAME")
  public String surname = "";
  // Name suffix, held as a code table value rather than free text, unlike surname.
  @DomainDefinitionAnnotation(main = "PERSON_SUFFIX_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String nameSuffix = "";
  /**
   * The primary alternate identificator number
   */
  @DomainDefinitionAnnotation(main = "ALTERNATE_ID", mandatory = false,
      base = "ALTERNATE_ID")
  public String primaryAlternateID = "";
  /**
   * The person's birth name
   */
  @DomainDefinitionAnnotation(main = "PERSON_BIRTH_NAME",
      mandatory = false, base = "PERSON_BIRTH_NAME")
  public String birthName = "";
  /**
   * The person's mother birth surname
   */
  @DomainDefinitionAnnotation(main = "MOTHER_BIRTH_SURNAME",
      mandatory = false, base = "MOTHER_BIRTH_SURNAME")
  public String motherBirthSurname = "";
  /**
   * The person's gender
   */
  @DomainDefinitionAnnotation(main = "GENDER_CODE", mandatory = false,
      base = "CODETABLE_CODE")
  public String gender = "";
  /**
   * The person's preferred name
   */
  @DomainDefinitionAnnotation(main = "CONCERN_PREFERRED_NAME",
      mandatory = false, base = "CONCERN_PREFERRED_NAME")
  public String preferredName = "";
  /**
   * The date on which the person was born
   */
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date dateOfBirth = norvora.util.type.Date.kZeroDate;
  /**
   * Indicates whether a supplied date of birth is valid
   */
  @DomainDefinitionAnnotation(main = "NORVORA_INDICATOR",
      mandatory = false, base = "NORVORA_INDICATOR")
  public boolean dateOfBirthVerInd = false;
  /**
   * The date on which the person was registered into the system
   */
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date registrationDate = norvora.util.type.Date.kZeroDate;
  /**
   * The date on which the person died
   */
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date dateOfDeath = norvora.util.type.Date.kZeroDate;
  /**
   * Indicates whether a supplied date of death is valid
   */
  @DomainDefinitionAnnotation(main = "NORVORA_INDICATOR",
      mandatory = false, base = "NORVORA_INDICATOR")
  public boolean dateOfDeathVerInd = false;
  /**
   * The marital status of the person
   */
  @DomainDefinitionAnnotation(main = "MARITAL_STATUS_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String maritalStatusCode = "";
  /**
   * Indicates any special interest that the person has expressed e.g. advocate
   * for the disabled
   */
  @DomainDefinitionAnnotation(main = "SPECIAL_INTEREST_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String specialInterestCode = "";
  /**
   * The concern role phone's type
   */
  @DomainDefinitionAnnotation(main = "PHONE_TYPE_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String phoneType = "";
  /**
   * The country code for the phone
   */
  @DomainDefinitionAnnotation(main = "PHONE_COUNTRY_CODE",
      mandatory = false, base = "PHONE_COUNTRY_CODE")
  public String phoneCountryCode = "";
  /**
   * The area code for the phone
   */
  @DomainDefinitionAnnotation(main = "PHONE_AREA_CODE",
      mandatory = false, base = "PHONE_AREA_CODE")
  public String phoneAreaCode = "";
  /**
   * The number for the phone
   */
  @DomainDefinitionAnnotation(main = "PHONE_NUMBER", mandatory = false,
      base = "PHONE_NUMBER")
  public String phoneNumber = "";
  /**
   * The unique ID of the public office
   */
  @DomainDefinitionAnnotation(main = "PUBLIC_OFFICE_LOCATION_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long publicOfficeID = 0;
  /**
   * The unique identifier of a Public Office selected by the evidence
   * participant as their preferred contact
   */
  @DomainDefinitionAnnotation(main = "PUBLIC_OFFICE_LOCATION_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long preferredPublicOfficeContact = 0;
  /**
   * Details of the person's nationality
   */
  @DomainDefinitionAnnotation(main = "NATIONALITY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String nationalityCode = "";
  /**
   * The language used
   */
  @DomainDefinitionAnnotation(main = "LANGUAGE_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String preferredLanguage = "";
  /**
   * Country of birth
   */
  @DomainDefinitionAnnotation(main = "COUNTRY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String countryOfBirth = "";
  /**
   * Place of Birth
   */
  @DomainDefinitionAnnotation(main = "PLACE_OF_BIRTH",
      mandatory = false, base = "PLACE_OF_BIRTH")
  public String placeOfBirth = "";
  /**
   * Holds the concern ID of the Person.
   */
  @DomainDefinitionAnnotation(main = "CONCERN_ID", mandatory = false,
      base = "INTERNAL_ID")
  public long concernID = 0;
  /**
   * The extension for the phone
   */
  @DomainDefinitionAnnotation(main = "PHONE_EXTENSION",
      mandatory = false, base = "PHONE_EXTENSION")
  public String phoneExtension = "";
  /**
   * The person's initials
   */
  @DomainDefinitionAnnotation(main = "PERSON_INITIALS",
      mandatory = false, base = "PERSON_INITIALS")
  public String initials = "";
  /**
   * Ethnic Origin Code
   */
  @DomainDefinitionAnnotation(main = "ETHNIC_ORIGIN_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String ethnicOriginCode = "";

  // Communication exception fields: this method code, the reason and the from and to dates below
  // belong together with commExceptionID. The method uses the same code table as prefCommMethod.
  @DomainDefinitionAnnotation(main = "COMMUNICATION_METHOD_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String commExceptionMethodCode = "";
  // Reason code for the communication exception.
  @DomainDefinitionAnnotation(main = "COMM_EXCEPTION_REASON_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String commExceptionReasonCode = "";
  // Start of the exception. Dates start as kZeroDate, not null, so an unset date must be tested
  // against kZeroDate rather than for null.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date commExceptionFromDate = norvora.util.type.Date.kZeroDate;
  // End of the exception; nothing in this struct checks it against commExceptionFromDate.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date commExceptionToDate = norvora.util.type.Date.kZeroDate;

  // Foreign residency fields, identified by foreignResidencyID. The country uses the same
  // COUNTRY_CODE table as countryOfBirth and citizenshipCountryCode.
  @DomainDefinitionAnnotation(main = "COUNTRY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String foreignResidencyCountryCode = "";
  // Reason code for the foreign residency.
  @DomainDefinitionAnnotation(main = "FOREIGN_RESIDENCY_REASON_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String foreignResidencyReasonCode = "";
  // Start of the foreign residency; kZeroDate when unset.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date foreignResidencyFromDate = norvora.util.type.Date.kZeroDate;
  // End of the foreign residency; nothing here orders it against the from date.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date foreignResidencyToDate = norvora.util.type.Date.kZeroDate;

  // Citizenship fields, identified by citizenshipID; caseID carries the case when the citizenship
  // check is updated from a list screen.
  @DomainDefinitionAnnotation(main = "COUNTRY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String citizenshipCountryCode = "";
  // Reason code for the citizenship.
  @DomainDefinitionAnnotation(main = "CITIZENSHIP_REASON_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String citizenshipReasonCode = "";
  // Start of the citizenship period; kZeroDate when unset.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date citizenshipFromDate = norvora.util.type.Date.kZeroDate;
  // End of the citizenship period; not checked against the from date here.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date citizenshipToDate = norvora.util.type.Date.kZeroDate;
  /**
   * Preferred communication method type
   */
  @DomainDefinitionAnnotation(main = "COMMUNICATION_METHOD_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String prefCommMethod = "";
  // The contact phone fields share domains with phoneNumber, phoneCountryCode, phoneAreaCode and
  // phoneExtension but are separate values; setting one set does not fill the other.
  @DomainDefinitionAnnotation(main = "PHONE_NUMBER", mandatory = false,
      base = "PHONE_NUMBER")
  public String contactPhoneNumber = "";
  // Same domain as phoneCountryCode.
  @DomainDefinitionAnnotation(main = "PHONE_COUNTRY_CODE",
      mandatory = false, base = "PHONE_COUNTRY_CODE")
  public String contactPhoneCountryCode = "";
  // Same domain as phoneAreaCode.
  @DomainDefinitionAnnotation(main = "PHONE_AREA_CODE",
      mandatory = false, base = "PHONE_AREA_CODE")
  public String contactPhoneAreaCode = "";
  // Contact's name in the general NAME domain, rather than the split forename and surname fields
  // used for the person.
  @DomainDefinitionAnnotation(main = "CONTACT_NAME", mandatory = false,
      base = "NAME")
  public String contactName = "";
  // Same domain as phoneExtension.
  @DomainDefinitionAnnotation(main = "PHONE_EXTENSION",
      mandatory = false, base = "PHONE_EXTENSION")
  public String contactPhoneExtension = "";
  // Contact email address; its type code is held in contactEmailType.
  @DomainDefinitionAnnotation(main = "EMAIL_ADDRESS", mandatory = false,
      base = "EMAIL_ADDRESS")
  public String contactEmailAddress = "";
  // Email type code for contactEmailAddress.
  @DomainDefinitionAnnotation(main = "EMAIL_TYPE_CODE", mandatory = false,
      base = "CODETABLE_CODE")
  public String contactEmailType = "";
  // Contact's title, from the same code table as title.
  @DomainDefinitionAnnotation(main = "PERSON_TITLE_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String contactTitle = "";
  // Display name of the preferred public office. It is stored apart from prefPublicOfficeID and
  // preferredPublicOfficeContact, so this struct does not keep it in step with either.
  @DomainDefinitionAnnotation(main = "PUBLIC_OFFICE_NAME",
      mandatory = false, base = "PUBLIC_OFFICE_NAME")
  public String preferredPublicOfficeName = "";

  /**
   * Primary Address Fields
   */
  @DomainDefinitionAnnotation(main = "ADDRESS_TYPE_CODE", mandatory = false,
      base = "CODETABLE_CODE")
  public String addressType = "";
  // Primary address data, keyed by primaryAddressID when modified; addressType maps to typeCode on
  // ConcernRoleAddressDtls.
  @DomainDefinitionAnnotation(main = "ADDRESS_DATA", mandatory = false,
      base = "ADDRESS_DATA")
  public String addressData = "";
  // Mailing address data, in the same domain as addressData and keyed by mailingAddressID.
  @DomainDefinitionAnnotation(main = "ADDRESS_DATA", mandatory = false,
      base = "ADDRESS_DATA")
  public String mailingAddressData = "";
  @DomainDefinitionAnnotation(main = "NORVORA_INDICATOR",
      mandatory = false, base = "NORVORA_INDICATOR")
  public boolean addressIndicator = false;
  // Formatted address text in its own domain; it is a separate field from addressData, so changing
  // one leaves the other as it was.
  @DomainDefinitionAnnotation(main = "ADDRESS_FORMATTED_DATA",
      mandatory = false, base = "ADDRESS_FORMATTED_DATA")
  public String formattedAddressData = "";

  /**
   * Unique identifier of the concern role related to a person
   */
  @DomainDefinitionAnnotation(main = "CONCERN_ROLE_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long relatedConcernRoleID = 0;
  /** Payment frequency */
  @DomainDefinitionAnnotation(main = "FREQUENCY_PATTERN",
      mandatory = false, base = "FREQUENCY_PATTERN")
  public String paymentFrequency = "";
  /** Next payment date */
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date nextPaymentDate = norvora.util.type.Date.kZeroDate;
  /**
   * The currency type
   */
  @DomainDefinitionAnnotation(main = "CURRENCY_CODE", mandatory = false,
      base = "CODETABLE_CODE")
  public String currencyType = "";
  /**
   * The method of payment code
   */
  @DomainDefinitionAnnotation(main = "METHOD_OF_DELIVERY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String methodOfPmtCode = "";

  /**
   * The person's race
   */
  @DomainDefinitionAnnotation(main = "RACE_TAB_LIST",
      mandatory = false, base = "RACE_TAB_LIST")
  public String race = "";

  /**
   * Indigenous group domain code (e.g. GECO).
   */
  @DomainDefinitionAnnotation(main = "INDIGENOUS_TAB_LIST",
      mandatory = false, base = "INDIGENOUS_TAB_LIST")
  public String indigenousGroupCode = "";
  /**
   * Flag to indicate whether the person is an indigenous person or not.
   */
  @DomainDefinitionAnnotation(main = "NORVORA_INDICATOR",
      mandatory = false, base = "NORVORA_INDICATOR")
  public boolean indigenousPersonInd = false;
  /**
   * Unique identifier of a concern role (Person)
   */
  @DomainDefinitionAnnotation(main = "CONCERN_ROLE_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long concernRoleID = 0;
  /**
   * Preferred Public office ID to be displayed in shortlist
   */
  @DomainDefinitionAnnotation(main = "PUBLIC_OFFICE_LOCATION_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long prefPublicOfficeID = 0;
  /**
   * Comments relating to a person
   */
  @DomainDefinitionAnnotation(main = "COMMENTS", mandatory = false,
      base = "COMMENTS")
  public String comments = "";
  /**
   * The version number of the record
   */
  @DomainDefinitionAnnotation(main = "VERSION_NO", mandatory = false,
      base = "VERSION_NO")
  public int versionNo = 0;
  /**
   * The sensitivity information relating to a person
   */
  @DomainDefinitionAnnotation(main = "SENSITIVITY_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String sensitivity = "";
  /**
   * Start date of the preferred communication method.
   */
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date prefCommFromDate = norvora.util.type.Date.kZeroDate;
  // End of the preferred communication method period begun by prefCommFromDate; kZeroDate when
  // unset.
  @DomainDefinitionAnnotation(main = "NORVORA_DATE", mandatory = false,
      base = "NORVORA_DATE")
  public norvora.util.type.Date prefCommToDate = norvora.util.type.Date.kZeroDate;

  /**
   * Indigenous group name (long name).
   */
  @DomainDefinitionAnnotation(main = "INDIGENOUS_TAB_LIST",
      mandatory = false, base = "INDIGENOUS_TAB_LIST")
  public String indigenousGroupName = "";
  /**
   * From age.
   */
  @DomainDefinitionAnnotation(main = "FROM_AGE", mandatory = false,
      base = "FROM_AGE")
  public int fromAge = 0;
  /**
   * To age.
   */
  @DomainDefinitionAnnotation(main = "TO_AGE", mandatory = false,
      base = "TO_AGE")
  public int toAge = 0;
  /**
   * ID of the concern role phone number. This is a force update field which
   * can only be modified on the modify screen of PDC Person.
   */
  @DomainDefinitionAnnotation(main = "PHONE_NUMBER_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long primaryPhoneNumberID = 0;
  /**
   * ID of the concern role phone number. This is a force update field which
   * can only be modified on the modify screen of PDC Person.
   */
  @DomainDefinitionAnnotation(main = "CONCERN_ROLE_PHONE_NUMBER_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long concernRolePhoneNumberID = 0;
  /**
   * ID of the Communication exception. This is a force update field which can
   * only be modified on the modify screen of PDC Person.
   */
  @DomainDefinitionAnnotation(main = "COMM_EXCEPTION_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long commExceptionID = 0;
  /**
   * ID of the Citizenship check. This is a force update field which can
   * only be modified on the modify screen of PDC Person.
   */
  @DomainDefinitionAnnotation(main = "CITIZENSHIP_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long citizenshipID = 0;
  /**
   * ID of the Foreign residency. This is a force update field which can
   * only be modified on the modify screen of PDC Person.
   */
  @DomainDefinitionAnnotation(main = "FOREIGN_RESIDENCY_ID",
      mandatory = false, base = "INTERNAL_ID")
  public long foreignResidencyID = 0;
  /**
   * Indicates whethner the Person is prospect or not for Person or
   * PersonConcernRole context.
   */
  @DomainDefinitionAnnotation(main = "NORVORA_INDICATOR",
      mandatory = false, base = "NORVORA_INDICATOR")
  public boolean prospectPersonInd = false;
  /**
   * The evidence type
   */
  @DomainDefinitionAnnotation(main = "EVIDENCE_TYPE_CODE",
      mandatory = false, base = "CODETABLE_CODE")
  public String evidenceType = "";
  /**
   * The case id for updating citizenship check from list screen.
   */
  @DomainDefinitionAnnotation(main = "CASE_ID", mandatory = false,
      base = "INTERNAL_ID")
  public long caseID = 0;
  /**
   * The address ID of person. This field is used as primary key of address
   * when modifying from View Person page.
   */
  @DomainDefinitionAnnotation(main = "ADDRESS_ID", mandatory = false,
      base = "INTERNAL_ID")
  public long primaryAddressID = 0;
  /**
   * The address ID of person. This field is used as primary key of address
   * when modifying from View Person page.
   */
  @DomainDefinitionAnnotation(main = "ADDRESS_ID", mandatory = false,
      base = "INTERNAL_ID")
  public long mailingAddressID = 0;
  /**
   * The replacement for primaryAltIDTypeCode field. This element is used to
   * map the replaced field
   */
  @DomainDefinitionAnnotation(
      main = "CONCERN_ROLE_ALTERNATE_ID_CODE", mandatory = false,
      base = "CODETABLE_CODE")
  public String primaryAlternateIDTypeCodeOpt = "";
  /**
   * The person's alternate IDs and their types
   */
  public AlternateIDAndTypeList personAltIDTypeList = new AlternateIDAndTypeList();
  // Java serialization version; changing it makes data written under the old value fail to read
  // back.
  private static final long serialVersionUID = -1521550323L;
}
