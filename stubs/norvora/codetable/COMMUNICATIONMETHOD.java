// Stand-in for the host platform: code table COMMUNICATIONMETHOD, each code unique in it.
package norvora.codetable;

public final class COMMUNICATIONMETHOD {

  public static final String TABLENAME = "COMMUNICATIONMETHOD";
}
