// Stand-in for the host platform: makes empty dynamic evidence records of a type version.
package norvora.dynamicevidence.impl;

import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.util.exception.AppException;
import norvora.util.type.Date;

public class DynamicEvidenceDataDetailsFactory {

  public static DynamicEvidenceDataDetails newInstance(EvidenceTypeVersionDef version) {
    return new DynamicEvidenceDataDetails(version);
  }

  /** A record of the version of the type active at the date. */
  public static DynamicEvidenceDataDetails newInstance(String evidenceType, Date date)
    throws AppException {
    return new DynamicEvidenceDataDetails(new EvidenceTypeVersionDefDAO()
      .getActiveEvidenceTypeVersionAtDate(
        new EvidenceTypeDefDAO().readActiveEvidenceTypeDefByTypeCode(evidenceType), date));
  }
}
