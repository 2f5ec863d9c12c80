// Stand-in for the host platform: code table CASEOUTCOME, each code unique in it.
package norvora.codetable;

public final class CASEOUTCOME {

  public static final String TABLENAME = "CASEOUTCOME";

  public static final String DEFAULTCODE = "CST1";
}
