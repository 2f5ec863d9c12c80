// Stand-in for the host platform: the type of a configuration business object: an identifier and a name.
package norvora.util.ctm.bom.businessobjectidentifier;

public final class BusinessObjectType {

  private final String type;

  private final String name;

  BusinessObjectType(String type, String name) {
    this.type = type;
    this.name = name;
  }

  /** The type's identifier. */
  public String get() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BusinessObjectType && ((BusinessObjectType) o).type.equals(type);
  }

  @Override
  public int hashCode() {
    return type.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
