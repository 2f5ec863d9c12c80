// Stand-in for the host platform: a value of code table CONCERNROLESTATUS, by code.
package norvora.codetable.impl;

import norvora.codetable.CONCERNROLESTATUS;

public final class CONCERNROLESTATUSEntry {

  public static final CONCERNROLESTATUSEntry CURRENT = new CONCERNROLESTATUSEntry(CONCERNROLESTATUS.CURRENT);

  private final String code;

  private CONCERNROLESTATUSEntry(String code) {
    this.code = code;
  }

  public static CONCERNROLESTATUSEntry get(String code) {
    return new CONCERNROLESTATUSEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CONCERNROLESTATUSEntry && ((CONCERNROLESTATUSEntry) o).code.equals(code);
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
