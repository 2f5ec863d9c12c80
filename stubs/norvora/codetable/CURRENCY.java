// Stand-in for the host platform: code table CURRENCY, each code unique in it.
package norvora.codetable;

public final class CURRENCY {

  public static final String TABLENAME = "CURRENCY";

  public static final String DEFAULTCODE = "CRR1";
}
