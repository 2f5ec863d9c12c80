// Stand-in for the host platform: code table CASEOBJECTIVE, each code unique in it.
package norvora.codetable;

public final class CASEOBJECTIVE {

  public static final String TABLENAME = "CASEOBJECTIVE";

  public static final String DEFAULTCODE = "CSB1";
}
