// Stand-in for the host platform: code table CASEPARTICIPANTROLETYPE, each code unique in it.
package norvora.codetable;

public final class CASEPARTICIPANTROLETYPE {

  public static final String TABLENAME = "CASEPARTICIPANTROLETYPE";

  public static final String MEMBER = "CSP1";

  public static final String PRIMARY = "CSP2";

  public static final String RELATEDPERSON = "CSP3";
}
