// Stand-in for the host platform: message catalogue BPOVALIDATEPERSONDETAILS.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOVALIDATEPERSONDETAILS {

  public static final CatEntry ERR_FV_DOB_AFTER_RELATION_START = new CatEntry("BPOVALIDATEPERSONDETAILS", "ERR_FV_DOB_AFTER_RELATION_START");

  public static final CatEntry ERR_FV_DOD_BEFORE_RELATION_START = new CatEntry("BPOVALIDATEPERSONDETAILS", "ERR_FV_DOD_BEFORE_RELATION_START");

  public static final CatEntry ERR_PERSON_XRV_DUPLICATE_CLIENT_MODIFY = new CatEntry("BPOVALIDATEPERSONDETAILS", "ERR_PERSON_XRV_DUPLICATE_CLIENT_MODIFY");
}
