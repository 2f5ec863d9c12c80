// Stand-in for the host platform: a code of a code attribute, as an item of the attribute's code table.
package norvora.dynamicevidence.type.impl;

import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;

public class CodeTableItemWrapper {

  private final DynamicEvidenceDataAttributeDetails attribute;

  private String code;

  public CodeTableItemWrapper(DynamicEvidenceDataAttributeDetails attribute) {
    this.attribute = attribute;
    this.code = attribute.getValue();
  }

  public void set(String code) {
    this.code = code;
  }

  public CodeTableItem get() {
    return new CodeTableItem(attribute.getMetadata().getCodeTable(), code);
  }
}
