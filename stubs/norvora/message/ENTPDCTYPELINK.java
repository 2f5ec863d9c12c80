// Stand-in for the host platform: message catalogue ENTPDCTYPELINK.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class ENTPDCTYPELINK {

  public static final CatEntry ERR_PDC_TYPE_LINK_FV_TYPE_EMPTY = new CatEntry("ENTPDCTYPELINK", "ERR_PDC_TYPE_LINK_FV_TYPE_EMPTY");

  public static final CatEntry ERR_PDC_TYPE_LINK_XRV_TYPE_EXISTS = new CatEntry("ENTPDCTYPELINK", "ERR_PDC_TYPE_LINK_XRV_TYPE_EXISTS");
}
