// Stand-in for the host platform: code table DESTINATIONTYPECODE, each code unique in it.
package norvora.codetable;

public final class DESTINATIONTYPECODE {

  public static final String TABLENAME = "DESTINATIONTYPECODE";

  public static final String BANKACCOUNT = "DST1";
}
