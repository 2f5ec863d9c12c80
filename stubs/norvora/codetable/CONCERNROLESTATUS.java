// Stand-in for the host platform: code table CONCERNROLESTATUS, each code unique in it.
package norvora.codetable;

public final class CONCERNROLESTATUS {

  public static final String TABLENAME = "CONCERNROLESTATUS";

  public static final String CLOSED = "CNC1";

  public static final String CURRENT = "CNC2";

  public static final String DEFAULTCODE = "CNC3";

  public static final String TRANSFERRED = "CNC4";
}
