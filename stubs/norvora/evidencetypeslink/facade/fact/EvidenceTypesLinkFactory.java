// Stand-in for the host platform: the evidence types link facade over the evidence type definitions.
package norvora.evidencetypeslink.facade.fact;

import norvora.evidence.impl.EvidenceTypeFactory;
import norvora.evidencetypeslink.facade.intf.EvidenceTypesLink;

public final class EvidenceTypesLinkFactory {

  public static EvidenceTypesLink newInstance() {
    return key -> EvidenceTypeFactory.newInstance().listPDCEvidenceLinks(key);
  }
}
