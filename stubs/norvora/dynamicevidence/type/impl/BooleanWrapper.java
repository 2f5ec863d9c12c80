// Stand-in for the host platform: reads a boolean attribute as a Boolean.
package norvora.dynamicevidence.type.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;

public class BooleanWrapper {

  private final DynamicEvidenceDataAttributeDetails attribute;

  public BooleanWrapper(DynamicEvidenceDataAttributeDetails attribute) {
    this.attribute = attribute;
  }

  public Boolean get() {
    return Boolean.valueOf(attribute.getValue());
  }
}
