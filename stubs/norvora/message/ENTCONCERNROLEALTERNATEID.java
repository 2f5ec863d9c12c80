// Stand-in for the host platform: message catalogue ENTCONCERNROLEALTERNATEID.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class ENTCONCERNROLEALTERNATEID {

  public static final CatEntry ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID = new CatEntry("ENTCONCERNROLEALTERNATEID", "ERR_ENT_CONCERNROLEALTERNATEID_DRE_NOID");
}
