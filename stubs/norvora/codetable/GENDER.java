// Stand-in for the host platform: code table GENDER, each code unique in it.
package norvora.codetable;

public final class GENDER {

  public static final String TABLENAME = "GENDER";

  public static final String FEMALE = "GND1";

  public static final String MALE = "GND2";
}
