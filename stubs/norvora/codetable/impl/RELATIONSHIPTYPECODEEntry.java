// Stand-in for the host platform: a value of code table RELATIONSHIPTYPECODE, by code.
package norvora.codetable.impl;

import norvora.codetable.RELATIONSHIPTYPECODE;

public final class RELATIONSHIPTYPECODEEntry {

  public static final RELATIONSHIPTYPECODEEntry SELF = new RELATIONSHIPTYPECODEEntry(RELATIONSHIPTYPECODE.SELF);

  private final String code;

  private RELATIONSHIPTYPECODEEntry(String code) {
    this.code = code;
  }

  public static RELATIONSHIPTYPECODEEntry get(String code) {
    return new RELATIONSHIPTYPECODEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RELATIONSHIPTYPECODEEntry && ((RELATIONSHIPTYPECODEEntry) o).code.equals(code);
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
