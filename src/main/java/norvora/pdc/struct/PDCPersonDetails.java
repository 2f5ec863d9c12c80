package norvora.pdc.struct;

import norvora.core.sl.struct.ProspectPersonRegistrationDtls;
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
 * This struct is used to get the information required by PDC.
 */

@Assignable(
  {@Association(
   keys = {@Key(roleA="addressType", roleB="typeCode")},
   roleB = ConcernRoleAddressDtls.class,
   roleA = PDCPersonDetails.class),
   @Association(
   keys = {@Key(roleA="birthName", roleB="personBirthName")},
   roleB = PersonModifyDtls.class,
   roleA = PDCPersonDetails.class),
  @Association(
   keys = {@Key(roleA="comments", roleB="commentsOpt")},
   roleB = ProspectPersonRegistrationDtls.class,
   roleA = PDCPersonDetails.class),
   @Association(
   keys = {@Key(roleA="birthName", roleB="personBirthName")},
   roleB = PersonDtls.class,
   roleA = PDCPersonDetails.class),
  @Association(
   keys = {@Key(roleA="gender", roleB="sex"),
  @Key(roleA="maritalStatusCode", roleB="currentMaritalStatus"),
  @Key(roleA="dateOfBirthVerInd", roleB="dateOfBirthVerified"),
   @Key(roleA="dateOfDeathVerInd", roleB="dateOfDeathVerified"),
   @Key(roleA="countryOfBirth", roleB="birthCountry"),
   @Key(roleA="placeOfBirth", roleB="birthPlace"),
   @Key(roleA="nationalityCode", roleB="nationality"),
   @Key(roleA="specialInterestCode", roleB="specialInterest")},
   roleB = PersonRegistrationDetails.class,
   roleA = PDCPersonDetails.class)
  })
public final class PDCPersonDetails extends
Struct<PDCPersonDetails> {

  /**
   * Participant type.
   */
  @DomainDefinitionAnnotation(
   main="PERSON_TYPE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String type = "";

  /**
   * ParticipantTitle.
   */
  @DomainDefinitionAnnotation(
   main="PERSON_TITLE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String title = "";

  /**
   * Forename of the first type.
   */
  @DomainDefinitionAnnotation(
   main="FIRST_FORENAME",
   mandatory=false,
   base="FIRST_FORENAME"
  )
  public String firstForename = "";

  /**
   * Forename of the second type.
   */
  @DomainDefinitionAnnotation(
   main="OTHER_FORENAME",
   mandatory=false,
   base="OTHER_FORENAME"
  )
  public String otherForename = "";

  /**
   * Surname.
   */
  @DomainDefinitionAnnotation(
   main="SURNAME",
   mandatory=false,
   base="SURNAME"
  )
  public String surname = "";

  /**
   * Name suffix, like "Jr", "Sr".
   */
  @DomainDefinitionAnnotation(
   main="PERSON_SUFFIX_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String nameSuffix = "";

  /**
   * Social security number.
   */
  @DomainDefinitionAnnotation(
   main="ALTERNATE_ID",
   mandatory=false,
   base="ALTERNATE_ID"
  )
  public String socialSecurityNumber = "";

  /**
   * Birth name.
   */
  @DomainDefinitionAnnotation(
   main="PERSON_BIRTH_NAME",
   mandatory=false,
   base="PERSON_BIRTH_NAME"
  )
  public String birthName = "";

  /**
   * Mother birth surname.
   */
  @DomainDefinitionAnnotation(
   main="MOTHER_BIRTH_SURNAME",
   mandatory=false,
   base="MOTHER_BIRTH_SURNAME"
  )
  public String motherBirthSurname = "";

  /**
   * Gender.
   */
  @DomainDefinitionAnnotation(
   main="GENDER_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String gender = "";

  /**
   * Preferred name.
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_PREFERRED_NAME",
   mandatory=false,
   base="CONCERN_PREFERRED_NAME"
  )
  public String preferredName = "";

  /**
   * Date of birth.
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date dateOfBirth = Date.kZeroDate;

  /**
   * Date of birth verify indicate.
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_INDICATOR",
   mandatory=false,
   base="NORVORA_INDICATOR"
  )
  public boolean dateOfBirthVerInd = false;

  /**
   * Registration date.
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date registrationDate = Date.kZeroDate;

  /**
   * Date of Death.
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date dateOfDeath = Date.kZeroDate;

  /**
   * Date of death verify indicate.
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_INDICATOR",
   mandatory=false,
   base="NORVORA_INDICATOR"
  )
  public boolean dateOfDeathVerInd = false;

  /**
   * Marital status code.
   */
  @DomainDefinitionAnnotation(
   main="MARITAL_STATUS_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String maritalStatusCode = "";

  /**
   * Special interest code.
   */
  @DomainDefinitionAnnotation(
   main="SPECIAL_INTEREST_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String specialInterestCode = "";

  /**
   * phoneType.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_TYPE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String phoneType="";
  /**
   * The phone number country code of the phone number.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_COUNTRY_CODE",
   mandatory=false,
   base="PHONE_COUNTRY_CODE"
  )
  public String phoneCountryCode = "";

  /**
   * The phone number area code of the phone number.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_AREA_CODE",
   mandatory=false,
   base="PHONE_AREA_CODE"
  )
  public String phoneAreaCode = "";

  /**
   * The phone number.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_NUMBER",
   mandatory=false,
   base="PHONE_NUMBER"
  )
  public String phoneNumber = "";
  /**
   * public office id
   */
  @DomainDefinitionAnnotation(
   main="PUBLIC_OFFICE_LOCATION_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long publicOfficeID = 0L;

  /*
   * The public office id of the prefered public office in the CONCERN
   * namespace.
   */
  @DomainDefinitionAnnotation(
   main="PUBLIC_OFFICE_LOCATION_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long preferredPublicOfficeContact = 0L;

  /**
   * Nationality code.
   */
  @DomainDefinitionAnnotation(
   main="NATIONALITY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String nationalityCode = "";

  /**
   * Preferred language verbal code.
   */
  @DomainDefinitionAnnotation(
   main="LANGUAGE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String preferredLanguage = "";

  /**
   *country of birth code
   */
  @DomainDefinitionAnnotation(
   main="COUNTRY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String countryOfBirth = "";

  /**
   *place of birth
   */
  @DomainDefinitionAnnotation(
   main="PLACE_OF_BIRTH",
   mandatory=false,
   base="PLACE_OF_BIRTH"
  )
  public String placeOfBirth = "";

  /**
   * The id of the concern.
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long concernID = 0L;
  /**
   * person phone number extension
   */
  @DomainDefinitionAnnotation(
   main="PHONE_EXTENSION",
   mandatory=false,
   base="PHONE_EXTENSION"
  )
  public String phoneExtension = "";

  /**
   * Person initials
   */
  @DomainDefinitionAnnotation(
   main="PERSON_INITIALS",
   mandatory=false,
   base="PERSON_INITIALS"
  )
  public String initials = "";
  /**
   * Person's Ethnic Origin (aka Race)
   */
  @DomainDefinitionAnnotation(
   main="ETHNIC_ORIGIN_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )

  public String ethnicOriginCode ="";

  /**
   * Communication method code of the communication exception.
   */
  @DomainDefinitionAnnotation(
   main="COMMUNICATION_METHOD_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String commExceptionMethodCode = "";

  /**
   * Communication exception reason code representing non communication reason.
   */
  @DomainDefinitionAnnotation(
   main="COMM_EXCEPTION_REASON_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String commExceptionReasonCode = "";

  /**
   * Communication exception from date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date commExceptionFromDate = Date.kZeroDate;

  /**
   * Communication exception to date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date commExceptionToDate = Date.kZeroDate;

  /**
   * Foreign residency country code
   */
  @DomainDefinitionAnnotation(
   main="COUNTRY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String foreignResidencyCountryCode = "";

  /**
   * Foreign residency reason code
   */
  @DomainDefinitionAnnotation(
   main="FOREIGN_RESIDENCY_REASON_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String foreignResidencyReasonCode = "";

  /**
   * Foreign residency from date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date foreignResidencyFromDate = Date.kZeroDate;

  /**
   * Foreign residency to date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date foreignResidencyToDate = Date.kZeroDate;

  /**
   * Person Citizenship Country Code
   */
  @DomainDefinitionAnnotation(
   main="COUNTRY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String citizenshipCountryCode = "";

  /**
   * Person citizenship reason code
   */
  @DomainDefinitionAnnotation(
   main="CITIZENSHIP_REASON_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String citizenshipReasonCode = "";

  /**
   * Citizenship from date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date citizenshipFromDate = Date.kZeroDate;

  /**
   * Citizenship to date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date citizenshipToDate = Date.kZeroDate;


  /**
   * preferred comm method
   */
  @DomainDefinitionAnnotation(
   main="COMMUNICATION_METHOD_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String prefCommMethod = "";

  /**
   * The contact phone number.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_NUMBER",
   mandatory=false,
   base="PHONE_NUMBER"
  )
  public String contactPhoneNumber = "";

  /**
   * The contact phone number country code of the phone number.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_COUNTRY_CODE",
   mandatory=false,
   base="PHONE_COUNTRY_CODE"
  )
  public String contactPhoneCountryCode = "";

  /**
   * The contact phone number area code of the phone number.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_AREA_CODE",
   mandatory=false,
   base="PHONE_AREA_CODE"
  )
  public String contactPhoneAreaCode = "";

  /**
   * The name of the contact.
   */
  @DomainDefinitionAnnotation(
   main="CONTACT_NAME",
   mandatory=false,
   base="NAME"
  )
  public String contactName = "";

  /**
   * The contact phone phone number extension.
   */
  @DomainDefinitionAnnotation(
   main="PHONE_EXTENSION",
   mandatory=false,
   base="PHONE_EXTENSION"
  )
  public String contactPhoneExtension = "";

  /**
   * The contact person email address.
   */
  @DomainDefinitionAnnotation(
   main="EMAIL_ADDRESS",
   mandatory=false,
   base="EMAIL_ADDRESS"
  )
  public String contactEmailAddress = "";

  /**
   * The email type.
   */
  @DomainDefinitionAnnotation(
   main="EMAIL_TYPE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String contactEmailType = "";

  /**
   * The Contact Person Title.
   */
  @DomainDefinitionAnnotation(
   main="PERSON_TITLE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String contactTitle = "";

  /**
   * The public office name
   */
  @DomainDefinitionAnnotation(
   main="PUBLIC_OFFICE_NAME",
   mandatory=false,
   base="PUBLIC_OFFICE_NAME"
  )
  public String preferredPublicOfficeName = "";

  /**
   * AddressType.
   */
  @DomainDefinitionAnnotation(
   main="ADDRESS_TYPE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String addressType = "";

  /**
   * The address data.
   */
  @DomainDefinitionAnnotation(
   main="ADDRESS_DATA",
   mandatory=false,
   base="ADDRESS_DATA"
  )
  public String addressData = "";

  /**
   * The mailing address data.
   */
  @DomainDefinitionAnnotation(
   main="ADDRESS_DATA",
   mandatory=false,
   base="ADDRESS_DATA"
  )
  public String mailingAddressData = "";

  /**
   * The address indicator.
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_INDICATOR",
   mandatory=false,
   base="NORVORA_INDICATOR"
  )
  public boolean addressIndicator = false;

  /**
   * The formatted address data.
   */
  @DomainDefinitionAnnotation(
   main="ADDRESS_FORMATTED_DATA",
   mandatory=false,
   base="ADDRESS_FORMATTED_DATA"
  )
  public String formattedAddressData = "";

  /**
   * Related concern role Id.
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_ROLE_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long relatedConcernRoleID = 0L;

  /**
   * Payee payment frequency
   */
  @DomainDefinitionAnnotation(
   main="FREQUENCY_PATTERN",
   mandatory=false,
   base="FREQUENCY_PATTERN"
  )
  public String paymentFrequency = "";

  /**
   * Payee next payment date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date nextPaymentDate = Date.kZeroDate;

  /**
   * Payee currency type
   */
  @DomainDefinitionAnnotation(
   main="CURRENCY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String currencyType = "";

  /**
   * Payee method of payment
   */
  @DomainDefinitionAnnotation(
   main="METHOD_OF_DELIVERY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String methodOfPmtCode = "";

  /**
   * Person's Race (Ethnic Origin)
   */
  @DomainDefinitionAnnotation(
   main="RACE_TAB_LIST",
   mandatory=false,
   base="RACE_TAB_LIST"
  )

  public String race = "";

  /**
   * Indigenous group code
   */
  @DomainDefinitionAnnotation(
   main="INDIGENOUS_TAB_LIST",
   mandatory=false,
   base="INDIGENOUS_TAB_LIST"
  )
  public String indigenousGroupCode = "";

  /**
   * Indigenous person indicator
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_INDICATOR",
   mandatory=false,
   base="NORVORA_INDICATOR"
  )
  public boolean indigenousPersonInd = false;

  /**
   * Concern role identifier
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_ROLE_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long concernRoleID = 0L;

  /**
   * Preferred public office identifier
   */
  @DomainDefinitionAnnotation(
   main="PUBLIC_OFFICE_LOCATION_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long prefPublicOfficeID = 0L;

  /**
   * Person comments
   */
  @DomainDefinitionAnnotation(
   main="COMMENTS",
   mandatory=false,
   base="COMMENTS"
  )
  public String comments = "";

  /**
   * Structure version number
   */
  @DomainDefinitionAnnotation(
   main="VERSION_NO",
   mandatory=false,
   base="VERSION_NO"
  )
  public int versionNo = 0;

  /**
   * Sensitivity code
   */
  @DomainDefinitionAnnotation(
   main="SENSITIVITY_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String sensitivity = "";

  /**
   * Preferred comm method from date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date prefCommFromDate = Date.kZeroDate;

  /**
   * Preferred comm method to date
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_DATE",
   mandatory=false,
   base="NORVORA_DATE"
  )
  public norvora.util.type.Date prefCommToDate = Date.kZeroDate;

  /**
   * Name of the Indigenous Group of the participant
   */
  @DomainDefinitionAnnotation(
   main="INDIGENOUS_TAB_LIST",
   mandatory=false,
   base="INDIGENOUS_TAB_LIST"
  )
  public String indigenousGroupName = "";

  /**
   * From age
   */
  @DomainDefinitionAnnotation(
   main="FROM_AGE",
   mandatory=false,
   base="FROM_AGE"
  )
  public int fromAge = 0;

  /**
   * To age
   */
  @DomainDefinitionAnnotation(
   main="TO_AGE",
   mandatory=false,
   base="TO_AGE"
  )
  public int toAge = 0;

  /**
   * Primary phone number identifier
   */
  @DomainDefinitionAnnotation(
   main="PHONE_NUMBER_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long primaryPhoneNumberID = 0L;

  /**
   * Concern role phone number identifier
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_ROLE_PHONE_NUMBER_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long concernRolePhoneNumberID = 0L;

  /**
   * Person communication exception identifier
   */
  @DomainDefinitionAnnotation(
   main="COMM_EXCEPTION_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long commExceptionID = 0L;

  /**
   * Identifier of Citizenship record
   */
  @DomainDefinitionAnnotation(
   main="CITIZENSHIP_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long citizenshipID = 0L;

  /**
   * Identifier of Foreign residency record
   */
  @DomainDefinitionAnnotation(
   main="FOREIGN_RESIDENCY_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long foreignResidencyID = 0L;

  /**
   * Indicator of whether person record is prospect
   */
  @DomainDefinitionAnnotation(
   main="NORVORA_INDICATOR",
   mandatory=false,
   base="NORVORA_INDICATOR"
  )
  public boolean prospectPersonInd = false;

  /**
   * Evidence type
   */
  @DomainDefinitionAnnotation(
   main="EVIDENCE_TYPE_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String evidenceType = "";
  /**
   * case ID
   */
  @DomainDefinitionAnnotation(
   main="CASE_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long caseID = 0L;
  /**
   * Primary Address Id.
   */
  @DomainDefinitionAnnotation(
   main="ADDRESS_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long primaryAddressID = 0L;

  /**
   * Mailing Address Id.
   */
  @DomainDefinitionAnnotation(
   main="ADDRESS_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long mailingAddressID = 0L;

  
  /**
   * AlternateId type code
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_ROLE_ALTERNATE_ID_CODE",
   mandatory=false,
   base="CODETABLE_CODE"
  )
  public String alternateIDTypeCodeOpt = "";
  
  /**
   * Alternate IDs and their types for the person.
   */
  public AlternateIDAndTypeList personAltIDTypeList = new AlternateIDAndTypeList();

  // The @Assignable associations above pair several fields of this struct with differently named
  // fields in other structs. For example, gender pairs with sex, birthName with personBirthName,
  // comments with commentsOpt, and addressType with typeCode. When renaming one of these fields,
  // rename it in its @Key too, or the pairing no longer matches.
  private static final long serialVersionUID = -1521550323L;

}
