// Stand-in for the host platform: finds an evidence type's version; each type has one, active at any date.
package norvora.dynamicevidence.definition.impl;

import norvora.util.type.Date;

public class EvidenceTypeVersionDefDAO {

  public EvidenceTypeVersionDef getActiveEvidenceTypeVersionAtDate(EvidenceTypeDef evidenceTypeDef,
    Date date) {
    return evidenceTypeDef.getVersion();
  }
}
