// Stand-in for the host platform: what a configuration business object is shown as: its display name and identifier.
package norvora.util.ctm.bom.businessobjectinformation;

import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifier;

public final class BusinessObjectInformation {

  private final String name;

  private final BusinessObjectIdentifier identifier;

  BusinessObjectInformation(String name, BusinessObjectIdentifier identifier) {
    this.name = name;
    this.identifier = identifier;
  }

  public String getName() {
    return name;
  }

  public BusinessObjectIdentifier getBusinessObjectIdentifier() {
    return identifier;
  }
}
