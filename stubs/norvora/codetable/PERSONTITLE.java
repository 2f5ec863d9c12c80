// Stand-in for the host platform: code table PERSONTITLE, each code unique in it.
package norvora.codetable;

public final class PERSONTITLE {

  public static final String TABLENAME = "PERSONTITLE";
}
