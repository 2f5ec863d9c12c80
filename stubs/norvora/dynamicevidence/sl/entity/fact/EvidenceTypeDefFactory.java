// Stand-in for the host platform: the EvidenceTypeDef entity over the evidence type definitions file.
package norvora.dynamicevidence.sl.entity.fact;

import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.sl.entity.struct.EvidenceTypeDefDtls;

public final class EvidenceTypeDefFactory {

  public static norvora.dynamicevidence.sl.entity.intf.EvidenceTypeDef newInstance() {
    return (nfIndicator, key) -> {
      for (EvidenceTypeDef def : EvidenceTypeDefDAO.definitions().values()) {
        if (def.getID() == key.evidenceTypeDefID) {
          nfIndicator.setNotFound(false);
          EvidenceTypeDefDtls dtls = new EvidenceTypeDefDtls();
          dtls.evidenceTypeDefID = def.getID();
          dtls.evidenceTypeCode = def.getEvidenceType().getCode();
          return dtls;
        }
      }
      nfIndicator.setNotFound(true);
      return null;
    };
  }
}
