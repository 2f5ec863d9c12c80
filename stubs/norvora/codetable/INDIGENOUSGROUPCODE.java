// Stand-in for the host platform: code table INDIGENOUSGROUPCODE, each code unique in it.
package norvora.codetable;

public final class INDIGENOUSGROUPCODE {

  public static final String TABLENAME = "INDIGENOUSGROUPCODE";
}
