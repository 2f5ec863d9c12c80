// Stand-in for the host platform: code table LOCATIONACCESSTYPE, each code unique in it.
package norvora.codetable;

public final class LOCATIONACCESSTYPE {

  public static final String TABLENAME = "LOCATIONACCESSTYPE";

  public static final String MAINTAIN = "LCT1";

  public static final String READ = "LCT2";
}
