// Stand-in for the host platform: code table CASEEVIDENCE, each code unique in it.
package norvora.codetable;

public final class CASEEVIDENCE {

  public static final String TABLENAME = "CASEEVIDENCE";

  public static final String ALTERNATENAME = "CSV1";

  public static final String CONCERNROLE = "CSV2";

  public static final String CONCERNROLEADDRESS = "CSV3";

  public static final String CONCERNROLEALTERNATEID = "CSV4";

  public static final String CONCERNROLEBANKACC = "CSV5";

  public static final String CONCERNROLERELATIONSHIP = "CSV6";

  public static final String EMPLOYER = "CSV7";

  public static final String PERSON = "CSV8";

  public static final String PROSPECTEMPLOYER = "CSV9";

  public static final String PROSPECTPERSON = "CSV10";
}
