// Stand-in for the host platform: code table EVIDENCECATEGORY, each code unique in it.
package norvora.codetable;

public final class EVIDENCECATEGORY {

  public static final String TABLENAME = "EVIDENCECATEGORY";
}
