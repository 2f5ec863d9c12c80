// Stand-in for the host platform: makes business object information.
package norvora.util.ctm.bom.businessobjectinformation;

import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifier;

public final class BusinessObjectInformationFactoryImpl {

  private static final BusinessObjectInformationFactoryImpl instance =
    new BusinessObjectInformationFactoryImpl();

  private BusinessObjectInformationFactoryImpl() {
  }

  public static BusinessObjectInformationFactoryImpl get() {
    return instance;
  }

  public BusinessObjectInformation createBusinessObjectInformation(String name,
    BusinessObjectIdentifier identifier) {
    return new BusinessObjectInformation(name, identifier);
  }
}
