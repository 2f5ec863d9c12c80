// Stand-in for the host platform: code table RELATIONSHIPRECIPTYPE, each code unique in it.
package norvora.codetable;

public final class RELATIONSHIPRECIPTYPE {

  public static final String TABLENAME = "RELATIONSHIPRECIPTYPE";
}
