// Stand-in for the host platform: makes business object types, keys and identifiers.
package norvora.util.ctm.bom.businessobjectidentifier;

public interface BusinessObjectIdentifierFactory {

  BusinessObjectType createBusinessObjectType(String type, String name);

  BusinessObjectKey createBusinessObjectKey(String key);

  BusinessObjectIdentifier createBusinessObjectIdentifier(BusinessObjectType type,
    BusinessObjectKey key);
}
