// Stand-in for the host platform: code table EMPLOYERRELATIONSHIPTYPES, each code unique in it.
package norvora.codetable;

public final class EMPLOYERRELATIONSHIPTYPES {

  public static final String TABLENAME = "EMPLOYERRELATIONSHIPTYPES";

  public static final String PARENT = "MPL1";

  public static final String SUBSIDIARY = "MPL2";
}
