// Stand-in for the host platform: the evidence types link facade.
package norvora.evidencetypeslink.facade.intf;

import norvora.core.sl.infrastructure.entity.struct.PDCEvidenceTypeKey;
import norvora.evidencetypeslink.facade.struct.EvidenceTypeLinkDetailsList;

public interface EvidenceTypesLink {

  EvidenceTypeLinkDetailsList listPDCEvidenceLinks(PDCEvidenceTypeKey key);
}
