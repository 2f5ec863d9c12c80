// Stand-in for the host platform: code table RACECODE, each code unique in it.
package norvora.codetable;

public final class RACECODE {

  public static final String TABLENAME = "RACECODE";
}
