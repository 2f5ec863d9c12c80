// Stand-in for the host platform: code table EVIDENCENATURE, each code unique in it.
package norvora.codetable;

public final class EVIDENCENATURE {

  public static final String TABLENAME = "EVIDENCENATURE";

  public static final String DYNAMIC = "VDN1";
}
