// Stand-in for the host platform: code table EVIDENCECHANGETYPE, each code unique in it.
package norvora.codetable;

public final class EVIDENCECHANGETYPE {

  public static final String TABLENAME = "EVIDENCECHANGETYPE";

  public static final String INPUT = "VDN1";

  public static final String PREFERREDINDAUTOUPDATE = "VDN2";

  public static final String SHAREDADDED = "VDN3";
}
