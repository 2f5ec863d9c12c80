// Stand-in for the host platform: code table SENSITIVITY, each code unique in it.
package norvora.codetable;

public final class SENSITIVITY {

  public static final String TABLENAME = "SENSITIVITY";

  public static final String DEFAULTCODE = "SNS1";
}
