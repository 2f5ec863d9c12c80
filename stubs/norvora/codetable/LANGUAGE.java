// Stand-in for the host platform: code table LANGUAGE, each code unique in it.
package norvora.codetable;

public final class LANGUAGE {

  public static final String TABLENAME = "LANGUAGE";
}
