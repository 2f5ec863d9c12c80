// Stand-in for the host platform: code table CONCERNROLESTATUS, each code unique in it.
package norvora.codetable;

public final class CONCERNROLESTATUS {

  public static final String TABLENAME = "CONCERNROLESTATUS";

  public static final String CLOSED = "CNC1";

  public static final String CURRENT = "CNC2";

  // The table's default item: the open status a role is registered and re-opened with.
  public static final String DEFAULTCODE = CURRENT;

  public static final String TRANSFERRED = "CNC4";
}
