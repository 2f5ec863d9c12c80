// Stand-in for the host platform: code table CASECLASSIFICATION, each code unique in it.
package norvora.codetable;

public final class CASECLASSIFICATION {

  public static final String TABLENAME = "CASECLASSIFICATION";

  public static final String DEFAULTCODE = "CSC1";
}
