// Stand-in for the host platform: a value of code table CASEEVIDENCE, by code.
package norvora.codetable.impl;

import norvora.codetable.CASEEVIDENCE;

public final class CASEEVIDENCEEntry {


  private final String code;

  private CASEEVIDENCEEntry(String code) {
    this.code = code;
  }

  public static CASEEVIDENCEEntry get(String code) {
    return new CASEEVIDENCEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CASEEVIDENCEEntry && ((CASEEVIDENCEEntry) o).code.equals(code);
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
