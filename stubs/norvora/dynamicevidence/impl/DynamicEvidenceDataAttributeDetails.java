// Stand-in for the host platform: one attribute value of a dynamic evidence record, kept as text.
package norvora.dynamicevidence.impl;

import norvora.dynamicevidence.definition.impl.Attribute;

public class DynamicEvidenceDataAttributeDetails {

  private final Attribute metadata;

  private String value = "";

  DynamicEvidenceDataAttributeDetails(Attribute metadata) {
    this.metadata = metadata;
  }

  public String getName() {
    return metadata.getName();
  }

  public Attribute getMetadata() {
    return metadata;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value == null ? "" : value;
  }
}
