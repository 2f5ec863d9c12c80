// Stand-in for the host platform: the one business object identifier factory.
package norvora.util.ctm.bom.businessobjectidentifier;

public final class BusinessObjectIdentifierFactoryImpl implements BusinessObjectIdentifierFactory {

  private static final BusinessObjectIdentifierFactoryImpl instance =
    new BusinessObjectIdentifierFactoryImpl();

  private BusinessObjectIdentifierFactoryImpl() {
  }

  public static BusinessObjectIdentifierFactory get() {
    return instance;
  }

  @Override
  public BusinessObjectType createBusinessObjectType(String type, String name) {
    return new BusinessObjectType(type, name);
  }

  @Override
  public BusinessObjectKey createBusinessObjectKey(String key) {
    return new BusinessObjectKey(key);
  }

  @Override
  public BusinessObjectIdentifier createBusinessObjectIdentifier(BusinessObjectType type,
    BusinessObjectKey key) {
    return new BusinessObjectIdentifier(type, key);
  }
}
