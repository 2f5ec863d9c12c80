// Stand-in for the host platform: message catalogue PDCEVIDENCEVALIDATIONS.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class PDCEVIDENCEVALIDATIONS {

  public static final CatEntry ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP = new CatEntry("PDCEVIDENCEVALIDATIONS", "ERR_IDENTIFICATION_XRV_ID_TYPE_CONCERNTYPE_OVERLAP");
}
