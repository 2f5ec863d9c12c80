// Stand-in for the host platform: the handling of dynamic evidence types; a type without a definition is read-only.
package norvora.evidence.impl;

import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;

public class EvidenceTypeNature {

  public boolean isReadOnlyEvidence(CASEEVIDENCEEntry evidenceType) {
    return !EvidenceTypeDefDAO.definitions().containsKey(evidenceType.getCode());
  }
}
