// Stand-in for the host platform: the business object type of evidence type definitions.
package norvora.dynamicevidence.bom.impl;

import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifierFactoryImpl;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectType;

public final class EvidenceTypeDefBusinessObjectConst {

  public static final BusinessObjectType kEvidenceTypeDefBOType =
    BusinessObjectIdentifierFactoryImpl.get().createBusinessObjectType("EvidenceTypeDef",
      "EvidenceTypeDef");

  private EvidenceTypeDefBusinessObjectConst() {
  }
}
