// Stand-in for the host platform: code table MARITALSTATUS, each code unique in it.
package norvora.codetable;

public final class MARITALSTATUS {

  public static final String TABLENAME = "MARITALSTATUS";

  public static final String MARRIED = "MRT1";
}
