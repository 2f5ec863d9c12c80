// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ProspectPersonDtls extends Struct<ProspectPersonDtls> {

  public String comments = "";

  public long concernRoleID = 0L;

  public Date dateOfBirth = Date.kZeroDate;

  public Date dateOfDeath = Date.kZeroDate;

  public String gender = "";

  public String indigenousGroupCode = "";

  public boolean indigenousPersonInd = false;

  public String maritalStatusCode = "";

  public String motherBirthSurname = "";

  public String personBirthName = "";

  public long personConcernRoleID = 0L;

  public String primaryAlternateID = "";

  public long primaryAlternateNameID = 0L;

  public String race = "";

  public String upperMotherBirthSurname = "";

  public String upperPersonBirthName = "";

  public int versionNo = 0;

  // Kept from the home page and demographics pages (assign by name).
  public String specialInterestCode = "";

  public int fromAge = 0;

  public int toAge = 0;

  public String ethnicOriginCode = "";

  public String nationalityCode = "";

  public String countryOfBirth = "";

  public String placeOfBirth = "";
}
