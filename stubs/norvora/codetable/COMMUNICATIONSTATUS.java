// Stand-in for the host platform: code table COMMUNICATIONSTATUS, each code unique in it.
package norvora.codetable;

public final class COMMUNICATIONSTATUS {

  public static final String TABLENAME = "COMMUNICATIONSTATUS";

  public static final String SENT = "CMM1";
}
