// Stand-in for the host platform: a value of code table EVIDENCEOPERATIONTYPE, by code.
package norvora.codetable.impl;

import norvora.codetable.EVIDENCEOPERATIONTYPE;

public final class EVIDENCEOPERATIONTYPEEntry {


  private final String code;

  private EVIDENCEOPERATIONTYPEEntry(String code) {
    this.code = code;
  }

  public static EVIDENCEOPERATIONTYPEEntry get(String code) {
    return new EVIDENCEOPERATIONTYPEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EVIDENCEOPERATIONTYPEEntry && ((EVIDENCEOPERATIONTYPEEntry) o).code.equals(code);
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
