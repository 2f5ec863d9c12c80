// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ModifyProspectPersonNonPDCDtls extends Struct<ModifyProspectPersonNonPDCDtls> {

  public int versionNo = 0;

  // Written from the home page details by assign.
  public String specialInterestCode = "";

  public int fromAge = 0;

  public int toAge = 0;

  public String comments = "";

  // Set to MARRIED by a spouse relationship.
  public String maritalStatusCode = "";
}
