// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReadPersonDemographicPageDetails extends Struct<ReadPersonDemographicPageDetails> {

  public String gender = "";

  // The demographics the facades copy in and out by assign.
  public String maritalStatusCode = "";

  public String indigenousGroupCode = "";

  public String ethnicOriginCode = "";

  public String race = "";

  public String specialInterestCode = "";

  public String nationalityCode = "";

  public String countryOfBirth = "";

  public boolean indigenousPersonInd = false;

  public String placeOfBirth = "";

  public String comments = "";

  public int versionNo = 0;
}
