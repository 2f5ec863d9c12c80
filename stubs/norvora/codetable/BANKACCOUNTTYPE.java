// Stand-in for the host platform: code table BANKACCOUNTTYPE, each code unique in it.
package norvora.codetable;

public final class BANKACCOUNTTYPE {

  public static final String TABLENAME = "BANKACCOUNTTYPE";

  public static final String CORPORATECURRENT = "BNK1";

  public static final String CORPORATECURRENTJOINT = "BNK2";

  public static final String CORPORATECURRENTSOLE = "BNK3";

  public static final String CORPORATEDEPOSIT = "BNK4";

  public static final String CORPORATEDEPOSITJOINT = "BNK5";

  public static final String CORPORATEDEPOSITSOLE = "BNK6";

  public static final String PERSONALCURR = "BNK7";

  public static final String PERSONALCURRENT = "BNK8";

  public static final String PERSONALCURRJOINT = "BNK9";

  public static final String PERSONALDEPJOINT = "BNK10";

  public static final String PERSONALDEPOSIT = "BNK11";

  public static final String PERSONALDEPOSITSOLE = "BNK12";
}
