// Stand-in for the host platform: a value of code table CASETYPECODE, by code.
package norvora.codetable.impl;

import norvora.codetable.CASETYPECODE;

public final class CASETYPECODEEntry {

  public static final CASETYPECODEEntry PARTICIPANTDATACASE = new CASETYPECODEEntry(CASETYPECODE.PARTICIPANTDATACASE);

  private final String code;

  private CASETYPECODEEntry(String code) {
    this.code = code;
  }

  public static CASETYPECODEEntry get(String code) {
    return new CASETYPECODEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CASETYPECODEEntry && ((CASETYPECODEEntry) o).code.equals(code);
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
