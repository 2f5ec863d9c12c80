// Stand-in for the host platform: message catalogue BPOEVIDENCECONTROLLER.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOEVIDENCECONTROLLER {

  public static final CatEntry ERR_CONTROLLER_CASE_TYPE_NOT_SUPPORTED = new CatEntry("BPOEVIDENCECONTROLLER", "ERR_CONTROLLER_CASE_TYPE_NOT_SUPPORTED");
}
