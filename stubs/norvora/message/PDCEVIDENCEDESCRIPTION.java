// Stand-in for the host platform: message catalogue PDCEVIDENCEDESCRIPTION.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class PDCEVIDENCEDESCRIPTION {

  public static final CatEntry INF_PDC_EV_SOURCE_PERSON = new CatEntry("PDCEVIDENCEDESCRIPTION", "INF_PDC_EV_SOURCE_PERSON");

  public static final CatEntry INF_PDC_EV_SOURCE_PROSPECT = new CatEntry("PDCEVIDENCEDESCRIPTION", "INF_PDC_EV_SOURCE_PROSPECT");

  public static final CatEntry PDC_GEN_DESC = new CatEntry("PDCEVIDENCEDESCRIPTION", "PDC_GEN_DESC");
}
