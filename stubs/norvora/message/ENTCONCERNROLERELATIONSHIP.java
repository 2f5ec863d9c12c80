// Stand-in for the host platform: message catalogue ENTCONCERNROLERELATIONSHIP.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class ENTCONCERNROLERELATIONSHIP {

  public static final CatEntry ERR_ENT_CONCERNROLERELATIONSHIP_DRE_NOID = new CatEntry("ENTCONCERNROLERELATIONSHIP", "ERR_ENT_CONCERNROLERELATIONSHIP_DRE_NOID");
}
