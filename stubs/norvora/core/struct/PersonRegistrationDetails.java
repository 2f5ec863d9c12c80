// Stand-in for the host platform: a struct of the host: the details of a person to register.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class PersonRegistrationDetails extends Struct<PersonRegistrationDetails> {

  public String type = "";

  public String title = "";

  public String firstForename = "";

  public String otherForename = "";

  public String surname = "";

  public String nameSuffix = "";

  public String socialSecurityNumber = "";

  public String birthName = "";

  public String motherBirthSurname = "";

  public String sex = "";

  public String preferredName = "";

  public Date dateOfBirth = Date.kZeroDate;

  public boolean dateOfBirthVerified = false;

  public Date registrationDate = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public boolean dateOfDeathVerified = false;

  public String currentMaritalStatus = "";

  public String specialInterest = "";

  public String phoneType = "";

  public String phoneCountryCode = "";

  public String phoneAreaCode = "";

  public String phoneNumber = "";

  public long publicOfficeID = 0L;

  public long preferredPublicOfficeContact = 0L;

  public String nationality = "";

  public String preferredLanguage = "";

  public String birthCountry = "";

  public String birthPlace = "";

  public long concernID = 0L;

  public String phoneExtension = "";

  public String initials = "";

  public String ethnicOriginCode = "";

  public String commExceptionMethodCode = "";

  public String commExceptionReasonCode = "";

  public Date commExceptionFromDate = Date.kZeroDate;

  public Date commExceptionToDate = Date.kZeroDate;

  public String foreignResidencyCountryCode = "";

  public String foreignResidencyReasonCode = "";

  public Date foreignResidencyFromDate = Date.kZeroDate;

  public Date foreignResidencyToDate = Date.kZeroDate;

  public String citizenshipCountryCode = "";

  public String citizenshipReasonCode = "";

  public Date citizenshipFromDate = Date.kZeroDate;

  public Date citizenshipToDate = Date.kZeroDate;

  public String prefCommMethod = "";

  public String contactPhoneNumber = "";

  public String contactPhoneCountryCode = "";

  public String contactPhoneAreaCode = "";

  public String contactName = "";

  public String contactPhoneExtension = "";

  public String contactEmailAddress = "";

  public String contactEmailType = "";

  public String contactTitle = "";

  public String preferredPublicOfficeName = "";

  public String addressType = "";

  public String addressData = "";

  public String mailingAddressData = "";

  public boolean addressIndicator = false;

  public String formattedAddressData = "";

  public long relatedConcernRoleID = 0L;

  public String paymentFrequency = "";

  public Date nextPaymentDate = Date.kZeroDate;

  public String currencyType = "";

  public String methodOfPmtCode = "";

  public String race = "";

  public String indigenousGroupCode = "";

  public boolean indigenousPersonInd = false;

  public long concernRoleID = 0L;

  public long prefPublicOfficeID = 0L;

  public String comments = "";

  public String sensitivity = "";

  public Date prefCommFromDate = Date.kZeroDate;

  public Date prefCommToDate = Date.kZeroDate;

  public String indigenousGroupName = "";

  public int fromAge = 0;

  public int toAge = 0;

  public long primaryPhoneNumberID = 0L;

  public long concernRolePhoneNumberID = 0L;

  public long commExceptionID = 0L;

  public long citizenshipID = 0L;

  public long foreignResidencyID = 0L;

  public long primaryAddressID = 0L;

  public long mailingAddressID = 0L;

  public String alternateIDTypeCodeOpt = "";
}
