// Stand-in for the host platform: a value of code table EVIDENCENATURE, by code.
package norvora.codetable.impl;

import norvora.codetable.EVIDENCENATURE;

public final class EVIDENCENATUREEntry {


  private final String code;

  private EVIDENCENATUREEntry(String code) {
    this.code = code;
  }

  public static EVIDENCENATUREEntry get(String code) {
    return new EVIDENCENATUREEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EVIDENCENATUREEntry && ((EVIDENCENATUREEntry) o).code.equals(code);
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
