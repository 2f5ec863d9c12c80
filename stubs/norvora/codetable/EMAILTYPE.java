// Stand-in for the host platform: code table EMAILTYPE, each code unique in it.
package norvora.codetable;

public final class EMAILTYPE {

  public static final String TABLENAME = "EMAILTYPE";

  public static final String BUSINESS = "MLT1";

  public static final String PERSONAL = "MLT2";
}
