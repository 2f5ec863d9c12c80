// Stand-in for the host platform: code table CASETRANSACTIONEVENTS, each code unique in it.
package norvora.codetable;

public final class CASETRANSACTIONEVENTS {

  public static final String TABLENAME = "CASETRANSACTIONEVENTS";

  public static final String ACCOUNT_CREATED = "CST1";

  public static final String ADDRESS_CREATED = "CST2";

  public static final String EVIDENCE_MODIFIED = "CST3";
}
