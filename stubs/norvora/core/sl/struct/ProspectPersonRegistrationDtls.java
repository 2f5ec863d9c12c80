// Stand-in for the host platform: a struct of the host: the details of a prospect person to register.
package norvora.core.sl.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ProspectPersonRegistrationDtls extends Struct<ProspectPersonRegistrationDtls> {

  public String addressData = "";

  public boolean addressIndicator = false;

  public String addressType = "";

  public long concernRoleID = 0L;

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public boolean dateOfDeathVerInd = false;

  public String firstForename = "";

  public String gender = "";

  public String initials = "";

  public String mailingAddressData = "";

  public String motherBirthSurname = "";

  public String nameSuffix = "";

  public String otherForename = "";

  public String personBirthName = "";

  public String phoneAreaCode = "";

  public String phoneCountryCode = "";

  public String phoneExtension = "";

  public String phoneNumber = "";

  public String phoneType = "";

  public Date prefCommFromDate = Date.kZeroDate;

  public String prefCommMethod = "";

  public Date prefCommToDate = Date.kZeroDate;

  public long prefPublicOfficeID = 0L;

  public String preferredLanguage = "";

  public long preferredPublicOfficeContact = 0L;

  public String primaryAlternateID = "";

  public Date registrationDate = Date.kZeroDate;

  public String sensitivity = "";

  public String surname = "";

  public String title = "";

  public String commentsOpt = "";
}
