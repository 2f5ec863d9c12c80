// Stand-in for the host platform: code table CONCERNROLETYPE, each code unique in it.
package norvora.codetable;

public final class CONCERNROLETYPE {

  public static final String TABLENAME = "CONCERNROLETYPE";

  public static final String EMPLOYER = "CNC1";

  public static final String EXTERNALPARTY = "CNC2";

  public static final String INFORMATIONPROVIDER = "CNC3";

  public static final String PERSON = "CNC4";

  public static final String PRODUCTPROVIDER = "CNC5";

  public static final String PROSPECTEMPLOYER = "CNC6";

  public static final String PROSPECTPERSON = "CNC7";

  public static final String REPRESENTATIVE = "CNC8";

  public static final String SERVICESUPPLIER = "CNC9";

  public static final String UTILITY = "CNC10";
}
