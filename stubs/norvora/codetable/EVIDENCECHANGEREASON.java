// Stand-in for the host platform: code table EVIDENCECHANGEREASON, each code unique in it.
package norvora.codetable;

public final class EVIDENCECHANGEREASON {

  public static final String TABLENAME = "EVIDENCECHANGEREASON";

  public static final String REPORTEDBYCLIENT = "VDN1";
}
