// Stand-in for the host platform: code table BANKACCOUNTSTATUS, each code unique in it.
package norvora.codetable;

public final class BANKACCOUNTSTATUS {

  public static final String TABLENAME = "BANKACCOUNTSTATUS";

  public static final String CLOSED = "BNK1";

  public static final String OPEN = "BNK3";

  // The table's default item: the open status a new bank account is stored with.
  public static final String DEFAULTCODE = OPEN;
}
