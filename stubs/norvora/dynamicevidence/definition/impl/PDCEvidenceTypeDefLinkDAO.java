// Stand-in for the host platform: the links of the definitions file, numbered in the file's order.
package norvora.dynamicevidence.definition.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.RecordNotFoundException;

public class PDCEvidenceTypeDefLinkDAO {

  public Set<PDCEvidenceTypeDefLink> searchByType(String pdcTypeCode) {
    Set<PDCEvidenceTypeDefLink> result = new LinkedHashSet<PDCEvidenceTypeDefLink>();
    for (PDCEvidenceTypeDefLink link : all()) {
      if (link.getPDCTypeCode().equals(pdcTypeCode)) {
        result.add(link);
      }
    }
    return result;
  }

  /** The link with this ID; none is a RecordNotFoundException (unchecked here, as callers need). */
  public PDCEvidenceTypeDefLink get(Long id) {
    for (PDCEvidenceTypeDefLink link : all()) {
      if (link.getID().equals(id)) {
        return link;
      }
    }
    throw new AppRuntimeException(new RecordNotFoundException("PDCEvidenceTypeDefLink"));
  }

  /** Every link: for each participant data case type, each evidence type defined for it. */
  public static List<PDCEvidenceTypeDefLink> all() {
    List<PDCEvidenceTypeDefLink> result = new ArrayList<PDCEvidenceTypeDefLink>();
    Map<String, EvidenceTypeDef> types = EvidenceTypeDefDAO.definitions();
    for (Map.Entry<String, List<String>> e : EvidenceTypeDefDAO.pdcTypeLinks().entrySet()) {
      for (String code : e.getValue()) {
        if (types.containsKey(code)) {
          result.add(new PDCEvidenceTypeDefLink(result.size() + 1, e.getKey(), types.get(code)));
        }
      }
    }
    return result;
  }
}
