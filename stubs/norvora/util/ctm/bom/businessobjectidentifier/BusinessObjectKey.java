// Stand-in for the host platform: the key of a configuration business object, as text.
package norvora.util.ctm.bom.businessobjectidentifier;

public final class BusinessObjectKey {

  private final String key;

  BusinessObjectKey(String key) {
    this.key = key;
  }

  public String get() {
    return key;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BusinessObjectKey && ((BusinessObjectKey) o).key.equals(key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return key;
  }
}
