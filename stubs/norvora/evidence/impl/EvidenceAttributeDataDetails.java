// Stand-in for the host platform: the attributes of a dynamic evidence record by name, with typed values.
package norvora.evidence.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.CodeTableItemWrapper;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;

public class EvidenceAttributeDataDetails {

  private final Map<String, EvidenceAttributeDetails> attributes =
    new LinkedHashMap<String, EvidenceAttributeDetails>();

  public EvidenceAttributeDataDetails(Object evidenceObject, EVIDENCENATUREEntry nature) {
    for (DynamicEvidenceDataAttributeDetails a :
      ((DynamicEvidenceDataDetails) evidenceObject).getAttributes()) {
      DE_DATATYPEEntry type = a.getMetadata().getDomainType().getDataType();
      Object value = type.equals(DE_DATATYPEEntry.DE_CODE) ? new CodeTableItemWrapper(a).get()
        : DynamicEvidenceTypeConverter.convert(a);
      attributes.put(a.getName(), new EvidenceAttributeDetails(type.getCode(), value));
    }
  }

  public Map<String, EvidenceAttributeDetails> getEvidenceAttributeMap() {
    return attributes;
  }
}
