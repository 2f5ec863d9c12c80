// Stand-in for the host platform: message catalogue BPOPDCCONVERSION.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class BPOPDCCONVERSION {

  public static final CatEntry ERR_CHUNKS_SKIPPED = new CatEntry("BPOPDCCONVERSION", "ERR_CHUNKS_SKIPPED");

  public static final CatEntry ERR_PDC_NOT_ENABLED_INVOCATION_NOT_ALLOWED = new CatEntry("BPOPDCCONVERSION", "ERR_PDC_NOT_ENABLED_INVOCATION_NOT_ALLOWED");

  public static final CatEntry ERR_PDC_ON_DEMAND_ENABLED_INVOCATION_NOT_ALLOWED = new CatEntry("BPOPDCCONVERSION", "ERR_PDC_ON_DEMAND_ENABLED_INVOCATION_NOT_ALLOWED");

  public static final CatEntry INF_PDCCONVERSION = new CatEntry("BPOPDCCONVERSION", "INF_PDCCONVERSION");

  public static final CatEntry INF_PDCCONVERSION_SUB = new CatEntry("BPOPDCCONVERSION", "INF_PDCCONVERSION_SUB");

  public static final CatEntry INF_RECORDS_CONVERTED = new CatEntry("BPOPDCCONVERSION", "INF_RECORDS_CONVERTED");

  public static final CatEntry INF_RECORDS_SKIPPED = new CatEntry("BPOPDCCONVERSION", "INF_RECORDS_SKIPPED");
}
