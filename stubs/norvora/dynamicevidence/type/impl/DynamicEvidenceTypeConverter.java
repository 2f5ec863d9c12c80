// Stand-in for the host platform: converts attribute text to and from typed values by the attribute's data type.
package norvora.dynamicevidence.type.impl;

import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.codetable.impl.DE_DATATYPEEntry;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.util.type.Date;

public class DynamicEvidenceTypeConverter {

  /**
   * The typed value: Date (zero date when empty) for DATE, Boolean for BOOL, Long (0 when empty)
   * for RELATEDCP and ADDRESS, the code for CODE, else the text. Null for a null attribute.
   */
  public static Object convert(DynamicEvidenceDataAttributeDetails attribute) {
    if (attribute == null) {
      return null;
    }
    DE_DATATYPEEntry type = attribute.getMetadata().getDomainType().getDataType();
    String value = attribute.getValue();
    if (type.equals(DE_DATATYPEEntry.DE_DATE)) {
      return value.isEmpty() ? Date.kZeroDate : Date.fromISO8601(value);
    } else if (type.equals(DE_DATATYPEEntry.DE_BOOL)) {
      return Boolean.valueOf(value);
    } else if (type.equals(DE_DATATYPEEntry.DE_RELATEDCP)
      || type.equals(DE_DATATYPEEntry.DE_ADDRESS)) {
      return value.isEmpty() ? 0L : Long.parseLong(value);
    }
    return value;
  }

  /** Stores a Date, Boolean, Number, CodeTableItem or String value as the attribute's text. */
  public static void setAttribute(DynamicEvidenceDataAttributeDetails attribute, Object value) {
    if (value instanceof Date) {
      attribute.setValue(DateWrapper.toYYYYMMDD((Date) value));
    } else if (value instanceof CodeTableItem) {
      attribute.setValue(((CodeTableItem) value).code());
    } else {
      attribute.setValue(value == null ? "" : value.toString());
    }
  }
}
