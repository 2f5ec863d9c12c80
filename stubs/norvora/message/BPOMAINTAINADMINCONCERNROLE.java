// Stand-in for the host platform: message catalogue BPOMAINTAINADMINCONCERNROLE.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOMAINTAINADMINCONCERNROLE {

  public static final CatEntry ERR_ADMINCONCERNROLE_FV_USERNAME_EMPTY = new CatEntry("BPOMAINTAINADMINCONCERNROLE", "ERR_ADMINCONCERNROLE_FV_USERNAME_EMPTY");
}
