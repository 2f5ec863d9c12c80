// Stand-in for the host platform: code table CASESTATUS, each code unique in it.
package norvora.codetable;

public final class CASESTATUS {

  public static final String TABLENAME = "CASESTATUS";

  public static final String ACTIVE = "CSS1";

  public static final String CANCELED = "CSS2";

  public static final String OPEN = "CSS3";
}
