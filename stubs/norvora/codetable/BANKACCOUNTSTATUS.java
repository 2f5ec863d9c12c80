// Stand-in for the host platform: code table BANKACCOUNTSTATUS, each code unique in it.
package norvora.codetable;

public final class BANKACCOUNTSTATUS {

  public static final String TABLENAME = "BANKACCOUNTSTATUS";

  public static final String CLOSED = "BNK1";

  public static final String DEFAULTCODE = "BNK2";

  public static final String OPEN = "BNK3";
}
