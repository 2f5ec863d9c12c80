// Stand-in for the host platform: reads a date attribute as a Date.
package norvora.dynamicevidence.type.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.util.type.Date;

public class DateWrapper {

  private final DynamicEvidenceDataAttributeDetails attribute;

  public DateWrapper(DynamicEvidenceDataAttributeDetails attribute) {
    this.attribute = attribute;
  }

  public Date get() {
    return (Date) DynamicEvidenceTypeConverter.convert(attribute);
  }

  /** The date as yyyyMMdd text; "" for the zero date. */
  public static String toYYYYMMDD(Date date) {
    return date.isZero() ? "" : date.toString().replace("-", "");
  }
}
