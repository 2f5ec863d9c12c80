// Stand-in for the host platform: code table RECORDSTATUS, each code unique in it.
package norvora.codetable;

public final class RECORDSTATUS {

  public static final String TABLENAME = "RECORDSTATUS";

  public static final String CANCELLED = "RCR1";

  public static final String NORMAL = "RCR2";
}
