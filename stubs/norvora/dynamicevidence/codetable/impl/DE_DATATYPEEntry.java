// Stand-in for the host platform: a data type of a dynamic evidence attribute, by code.
package norvora.dynamicevidence.codetable.impl;

public final class DE_DATATYPEEntry {

  public static final DE_DATATYPEEntry DE_ADDRESS = new DE_DATATYPEEntry("ADDRESS");

  public static final DE_DATATYPEEntry DE_BOOL = new DE_DATATYPEEntry("BOOL");

  public static final DE_DATATYPEEntry DE_CODE = new DE_DATATYPEEntry("CODE");

  public static final DE_DATATYPEEntry DE_DATE = new DE_DATATYPEEntry("DATE");

  public static final DE_DATATYPEEntry DE_RELATEDCP = new DE_DATATYPEEntry("RELATEDCP");

  private final String code;

  private DE_DATATYPEEntry(String code) {
    this.code = code;
  }

  public static DE_DATATYPEEntry get(String code) {
    return new DE_DATATYPEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DE_DATATYPEEntry && ((DE_DATATYPEEntry) o).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }

  @Override
  public String toString() {
    return code;
  }
}
