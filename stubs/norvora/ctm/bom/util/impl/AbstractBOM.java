// Stand-in for the host platform: the base of configuration business object managers: code table dependencies and the dependency header of an export document.
package norvora.ctm.bom.util.impl;

import java.util.Set;
import norvora.util.ctm.bom.DeleteBOM;
import norvora.util.ctm.bom.DependentBOM;
import norvora.util.ctm.bom.ExistenceBOM;
import norvora.util.ctm.bom.InformationalBOM;
import norvora.util.ctm.bom.ReadAndUpsertBOM;
import norvora.util.ctm.bom.SecurityBOM;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifier;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifierFactory;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifierFactoryImpl;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstractBOM implements ReadAndUpsertBOM, InformationalBOM, SecurityBOM,
  DeleteBOM, DependentBOM, ExistenceBOM {

  /** The business object type of code tables. */
  public static final String kCodetableBOType = "Codetable";

  /** Adds the identifier of the code table (type "Codetable", key the table's name). */
  protected void addCodeTableBusinessTypeDependency(Set<BusinessObjectIdentifier> identifiers,
    String tableName) {
    BusinessObjectIdentifierFactory factory = BusinessObjectIdentifierFactoryImpl.get();
    identifiers.add(factory.createBusinessObjectIdentifier(
      factory.createBusinessObjectType(kCodetableBOType, kCodetableBOType),
      factory.createBusinessObjectKey(tableName)));
  }

  /**
   * A new BusinessObjectDependencyHeader element of the document (not yet attached), with the
   * object's type and key as attributes; subclasses add the dependent types to it.
   */
  public Element getBusinessObjectDependencyHeaderElement(BusinessObjectIdentifier boIdentifier,
    Document document) throws AppException, InformationalException {
    Element header = document.createElement("BusinessObjectDependencyHeader");
    header.setAttribute("BusinessObjectType", boIdentifier.getBusinessObjectType().get());
    header.setAttribute("BusinessObjectKey", boIdentifier.getBusinessObjectKey().get());
    return header;
  }
}
