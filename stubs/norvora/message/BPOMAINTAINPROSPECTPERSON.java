// Stand-in for the host platform: message catalogue BPOMAINTAINPROSPECTPERSON.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOMAINTAINPROSPECTPERSON {

  public static final CatEntry ERR_PROSPECT_PERSON_XRV_DUPLICATE_CLIENT_MODIFY = new CatEntry("BPOMAINTAINPROSPECTPERSON", "ERR_PROSPECT_PERSON_XRV_DUPLICATE_CLIENT_MODIFY");
}
