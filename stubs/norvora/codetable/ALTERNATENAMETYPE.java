// Stand-in for the host platform: code table ALTERNATENAMETYPE, each code unique in it.
package norvora.codetable;

public final class ALTERNATENAMETYPE {

  public static final String TABLENAME = "ALTERNATENAMETYPE";

  public static final String ALIAS = "LTR1";

  public static final String PREFERRED = "LTR2";

  public static final String REGISTERED = "LTR3";
}
