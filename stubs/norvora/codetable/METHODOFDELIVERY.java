// Stand-in for the host platform: code table METHODOFDELIVERY, each code unique in it.
package norvora.codetable;

public final class METHODOFDELIVERY {

  public static final String TABLENAME = "METHODOFDELIVERY";

  public static final String DEFAULTCODE = "MTH1";
}
