// Stand-in for the host platform: code table PARTICIPANTDATACASETYPE, each code unique in it.
package norvora.codetable;

public final class PARTICIPANTDATACASETYPE {

  public static final String TABLENAME = "PARTICIPANTDATACASETYPE";

  public static final String PERSON = "PDCT29001";
}
