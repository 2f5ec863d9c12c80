// Stand-in for the host platform: code table BATCHPROCESSNAME, each code unique in it.
package norvora.codetable;

public final class BATCHPROCESSNAME {

  public static final String TABLENAME = "BATCHPROCESSNAME";

  public static final String PDC_CONVERSION = "BTC1";

  public static final String RESET_PDC_CONVERSION_ON_MODIFY = "BTC2";
}
