// Stand-in for the host platform: code table CONCERNROLEADDRESSTYPE, each code unique in it.
package norvora.codetable;

public final class CONCERNROLEADDRESSTYPE {

  public static final String TABLENAME = "CONCERNROLEADDRESSTYPE";

  public static final String BUSINESS = "CNC1";

  public static final String INSTITUTIONAL = "CNC2";

  public static final String MAILING = "CNC3";

  public static final String PRIVATE = "CNC4";

  public static final String REGISTERED = "CNC5";

  public static final String RENTED = "CNC6";
}
