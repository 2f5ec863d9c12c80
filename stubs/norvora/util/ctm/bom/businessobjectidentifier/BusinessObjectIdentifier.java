// Stand-in for the host platform: names one configuration business object: its type and key (equal when both are).
package norvora.util.ctm.bom.businessobjectidentifier;

import java.util.Objects;

public final class BusinessObjectIdentifier {

  private final BusinessObjectType type;

  private final BusinessObjectKey key;

  BusinessObjectIdentifier(BusinessObjectType type, BusinessObjectKey key) {
    this.type = type;
    this.key = key;
  }

  public BusinessObjectType getBusinessObjectType() {
    return type;
  }

  public BusinessObjectKey getBusinessObjectKey() {
    return key;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BusinessObjectIdentifier
      && ((BusinessObjectIdentifier) o).type.equals(type)
      && ((BusinessObjectIdentifier) o).key.equals(key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, key);
  }

  @Override
  public String toString() {
    return type.get() + ":" + key.get();
  }
}
