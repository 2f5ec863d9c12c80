// Stand-in for the host platform: code table ORGOBJECTTYPE, each code unique in it.
package norvora.codetable;

public final class ORGOBJECTTYPE {

  public static final String TABLENAME = "ORGOBJECTTYPE";

  public static final String USER = "RGB1";
}
