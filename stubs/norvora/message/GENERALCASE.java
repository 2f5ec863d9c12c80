// Stand-in for the host platform: message catalogue GENERALCASE.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class GENERALCASE {

  public static final CatEntry ERR_CASESECURITY_CHECK_ACCESS_RIGHTS = new CatEntry("GENERALCASE", "ERR_CASESECURITY_CHECK_ACCESS_RIGHTS");

  public static final CatEntry ERR_CASESECURITY_CHECK_READONLY_RIGHTS = new CatEntry("GENERALCASE", "ERR_CASESECURITY_CHECK_READONLY_RIGHTS");
}
