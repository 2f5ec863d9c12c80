// Stand-in for the host platform: message catalogue GENERAL.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class GENERAL {

  public static final CatEntry ERR_GENERAL_FV_FROM_DATE_EMPTY = new CatEntry("GENERAL", "ERR_GENERAL_FV_FROM_DATE_EMPTY");

  public static final CatEntry ERR_GENERAL_FV_FROM_DATE_LARGE = new CatEntry("GENERAL", "ERR_GENERAL_FV_FROM_DATE_LARGE");

  public static final CatEntry ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED = new CatEntry("GENERAL", "ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED");

  public static final CatEntry ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED = new CatEntry("GENERAL", "ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED");

  public static final CatEntry ERR_GENERAL_XFV_FROM_DATE_TO_DATE = new CatEntry("GENERAL", "ERR_GENERAL_XFV_FROM_DATE_TO_DATE");
}
