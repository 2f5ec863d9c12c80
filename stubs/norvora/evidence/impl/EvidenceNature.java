// Stand-in for the host platform: the nature of an evidence type: dynamic for the defined types.
package norvora.evidence.impl;

import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;

public class EvidenceNature {

  /** DYNAMIC for a type of the evidence type definitions, null for any other. */
  public EVIDENCENATUREEntry getEvidenceNatureCode(CASEEVIDENCEEntry evidenceType) {
    return EvidenceTypeDefDAO.definitions().containsKey(evidenceType.getCode())
      ? EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC) : null;
  }
}
