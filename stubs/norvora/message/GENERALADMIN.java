// Stand-in for the host platform: message catalogue GENERALADMIN.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class GENERALADMIN {

  public static final CatEntry ERR_BANKACCOUNT_FV_SORTCODE_EMPTY = new CatEntry("GENERALADMIN", "ERR_BANKACCOUNT_FV_SORTCODE_EMPTY");

  public static final CatEntry ERR_BANKACCOUNT_XRV_RECORDFOUND = new CatEntry("GENERALADMIN", "ERR_BANKACCOUNT_XRV_RECORDFOUND");
}
