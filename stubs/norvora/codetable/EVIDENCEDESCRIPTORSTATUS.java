// Stand-in for the host platform: code table EVIDENCEDESCRIPTORSTATUS, each code unique in it.
package norvora.codetable;

public final class EVIDENCEDESCRIPTORSTATUS {

  public static final String TABLENAME = "EVIDENCEDESCRIPTORSTATUS";

  public static final String ACTIVE = "VDN1";

  public static final String IDENTICALINEDIT = "VDN2";

  public static final String INEDIT = "VDN3";

  public static final String NONIDENTICALINEDIT = "VDN4";

  public static final String SUPERSEDED = "VDN5";
}
