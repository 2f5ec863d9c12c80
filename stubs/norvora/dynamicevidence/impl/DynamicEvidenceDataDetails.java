// Stand-in for the host platform: a dynamic evidence record: exactly the attributes of its type version.
package norvora.dynamicevidence.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import norvora.dynamicevidence.definition.impl.Attribute;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;

public class DynamicEvidenceDataDetails {

  private final EvidenceTypeVersionDef version;

  private final Map<String, DynamicEvidenceDataAttributeDetails> attributes =
    new LinkedHashMap<String, DynamicEvidenceDataAttributeDetails>();

  private long id;

  DynamicEvidenceDataDetails(EvidenceTypeVersionDef version) {
    this.version = version;
    for (Attribute a : version.getAttributes()) {
      attributes.put(a.getName(), new DynamicEvidenceDataAttributeDetails(a));
    }
  }

  /** The attribute of that name, or null when the type has none. */
  public DynamicEvidenceDataAttributeDetails getAttribute(String name) {
    return attributes.get(name);
  }

  /** The typed value of the named attribute (see DynamicEvidenceTypeConverter.convert). */
  public Object getAttributeValue(String name) {
    return DynamicEvidenceTypeConverter.convert(attributes.get(name));
  }

  public List<DynamicEvidenceDataAttributeDetails> getAttributes() {
    return new ArrayList<DynamicEvidenceDataAttributeDetails>(attributes.values());
  }

  public EvidenceTypeVersionDef getEvidenceTypeVersionDefinition() {
    return version;
  }

  public long getID() {
    return id;
  }

  public void setID(long id) {
    this.id = id;
  }

  /** A separate record of the same version with the same ID and values. */
  public DynamicEvidenceDataDetails copy() {
    DynamicEvidenceDataDetails copy = new DynamicEvidenceDataDetails(version);
    copy.id = id;
    for (DynamicEvidenceDataAttributeDetails a : attributes.values()) {
      copy.attributes.get(a.getName()).setValue(a.getValue());
    }
    return copy;
  }
}
