// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class PersonDtls extends Struct<PersonDtls> {

  public String comments = "";

  public long concernRoleID = 0L;

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public String gender = "";

  public String indigenousGroupCode = "";

  public boolean indigenousPersonInd = false;

  public String maritalStatusCode = "";

  public String motherBirthSurname = "";

  public Date nextPaymentDate = Date.kZeroDate;

  public String paymentFrequency = "";

  public String personBirthName = "";

  public String primaryAlternateID = "";

  public long primaryAlternateNameID = 0L;

  public String race = "";

  public String upperMotherBirthSurname = "";

  public String upperPersonBirthName = "";

  // Kept from registration and the demographics page (assign by name).
  public String specialInterestCode = "";

  public String ethnicOriginCode = "";

  public String nationalityCode = "";

  public String countryOfBirth = "";

  public String placeOfBirth = "";
}
