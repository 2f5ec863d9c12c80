// Stand-in for the host platform: code table CASETYPECODE, each code unique in it.
package norvora.codetable;

public final class CASETYPECODE {

  public static final String TABLENAME = "CASETYPECODE";

  public static final String INTEGRATEDCASE = "CST1";

  public static final String PARTICIPANTDATACASE = "CST2";

  public static final String PRODUCTDELIVERY = "CST3";
}
