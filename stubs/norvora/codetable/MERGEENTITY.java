// Stand-in for the host platform: code table MERGEENTITY, each code unique in it.
package norvora.codetable;

public final class MERGEENTITY {

  public static final String TABLENAME = "MERGEENTITY";

  public static final String CONCERNROLEALTID = "MRG1";
}
