// Stand-in for the host platform: a value of code table ORGOBJECTTYPE, by code.
package norvora.codetable.impl;

import norvora.codetable.ORGOBJECTTYPE;

public final class ORGOBJECTTYPEEntry {

  public static final ORGOBJECTTYPEEntry USER = new ORGOBJECTTYPEEntry(ORGOBJECTTYPE.USER);

  private final String code;

  private ORGOBJECTTYPEEntry(String code) {
    this.code = code;
  }

  public static ORGOBJECTTYPEEntry get(String code) {
    return new ORGOBJECTTYPEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ORGOBJECTTYPEEntry && ((ORGOBJECTTYPEEntry) o).code.equals(code);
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
