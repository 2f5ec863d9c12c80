// Stand-in for the host platform: code table INDIGENOUSREGIONCODE, each code unique in it.
package norvora.codetable;

public final class INDIGENOUSREGIONCODE {

  public static final String TABLENAME = "INDIGENOUSREGIONCODE";
}
