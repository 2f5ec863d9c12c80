// Stand-in for the host platform: code table RELATIONSHIPENDREASON, each code unique in it.
package norvora.codetable;

public final class RELATIONSHIPENDREASON {

  public static final String TABLENAME = "RELATIONSHIPENDREASON";
}
