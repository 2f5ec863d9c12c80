// Stand-in for the host platform: message catalogue BPOPERSONREGISTRATION.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOPERSONREGISTRATION {

  public static final CatEntry ERR_PERSON_SSN_ALREADY_EXISTS = new CatEntry("BPOPERSONREGISTRATION", "ERR_PERSON_SSN_ALREADY_EXISTS");

  public static final CatEntry ERR_PUBLIC_OFFICE_CANCELED = new CatEntry("BPOPERSONREGISTRATION", "ERR_PUBLIC_OFFICE_CANCELED");

  public static final CatEntry ERR_PUBLIC_OFFICE_CLOSED = new CatEntry("BPOPERSONREGISTRATION", "ERR_PUBLIC_OFFICE_CLOSED");

  public static final CatEntry ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID = new CatEntry("BPOPERSONREGISTRATION", "ERR_REFERENCE_NUM_ALREADY_EXISTS_AS_PRIMARY_ALT_ID");
}
