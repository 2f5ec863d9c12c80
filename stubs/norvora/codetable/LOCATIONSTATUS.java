// Stand-in for the host platform: code table LOCATIONSTATUS, each code unique in it.
package norvora.codetable;

public final class LOCATIONSTATUS {

  public static final String TABLENAME = "LOCATIONSTATUS";

  public static final String CLOSED = "LCT1";
}
