// Stand-in for the host platform: code table RELATIONSHIPTYPECODE, each code unique in it.
package norvora.codetable;

public final class RELATIONSHIPTYPECODE {

  public static final String TABLENAME = "RELATIONSHIPTYPECODE";

  public static final String AUNT = "RLT1";

  public static final String CHILD = "RLT2";

  public static final String GREATAUNT = "RLT3";

  public static final String GREATNEPHEW = "RLT4";

  public static final String GREATNIECE = "RLT5";

  public static final String GREATUNCLE = "RLT6";

  public static final String NEPHEW = "RLT7";

  public static final String NIECE = "RLT8";

  public static final String PARENT = "RLT9";

  public static final String SELF = "RLT10";

  public static final String SPOUSE = "RLT11";

  public static final String UNCLE = "RLT12";
}
