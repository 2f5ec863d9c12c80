// Stand-in for the host platform: code table EVIDENCEOPERATIONTYPE, each code unique in it.
package norvora.codetable;

public final class EVIDENCEOPERATIONTYPE {

  public static final String TABLENAME = "EVIDENCEOPERATIONTYPE";
}
