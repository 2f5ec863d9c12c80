// Stand-in for the host platform: code table PHONETYPE, each code unique in it.
package norvora.codetable;

public final class PHONETYPE {

  public static final String TABLENAME = "PHONETYPE";

  public static final String BUSINESS = "PHN1";

  public static final String FAX = "PHN2";

  public static final String MOBILE = "PHN3";

  public static final String OTHER = "PHN4";

  public static final String PAGER = "PHN5";

  public static final String PERSONAL = "PHN6";
}
