// Stand-in for the host platform: a value of code table EVIDENCEDESCRIPTORSTATUS, by code.
package norvora.codetable.impl;

import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;

public final class EVIDENCEDESCRIPTORSTATUSEntry {

  public static final EVIDENCEDESCRIPTORSTATUSEntry ACTIVE = new EVIDENCEDESCRIPTORSTATUSEntry(EVIDENCEDESCRIPTORSTATUS.ACTIVE);

  public static final EVIDENCEDESCRIPTORSTATUSEntry IDENTICALINEDIT = new EVIDENCEDESCRIPTORSTATUSEntry(EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT);

  public static final EVIDENCEDESCRIPTORSTATUSEntry INEDIT = new EVIDENCEDESCRIPTORSTATUSEntry(EVIDENCEDESCRIPTORSTATUS.INEDIT);

  public static final EVIDENCEDESCRIPTORSTATUSEntry NONIDENTICALINEDIT = new EVIDENCEDESCRIPTORSTATUSEntry(EVIDENCEDESCRIPTORSTATUS.NONIDENTICALINEDIT);

  private final String code;

  private EVIDENCEDESCRIPTORSTATUSEntry(String code) {
    this.code = code;
  }

  public static EVIDENCEDESCRIPTORSTATUSEntry get(String code) {
    return new EVIDENCEDESCRIPTORSTATUSEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EVIDENCEDESCRIPTORSTATUSEntry && ((EVIDENCEDESCRIPTORSTATUSEntry) o).code.equals(code);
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
