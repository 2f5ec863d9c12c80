package norvora.pdc.impl;

import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

import java.util.Comparator;

/**
 * This class is used to compare two instances of {@link EIEvidenceReadDtls}.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public class EvidenceDetailsComparator
  implements Comparator<EIEvidenceReadDtls> {

  /**
   * Compares two records by their effective from date; records with a zero
   * date are ordered after those with a date.
   *
   * @param firstRecord
   *          Input
   * @param secondRecord
   *          Input
   * @return result of the comparison
   */
  @Override
  public int compare(EIEvidenceReadDtls firstRecord,
    EIEvidenceReadDtls secondRecord) {

    // Records with the zero date sort after every dated record, and two zero-dated records compare
    // equal. Example: d2, zero, d1, with d1 earlier than d2, sorts to d1, d2, zero.
    if (firstRecord.descriptor.effectiveFrom.isZero()
      && secondRecord.descriptor.effectiveFrom.isZero()) {
      return 0;
    } else if (!firstRecord.descriptor.effectiveFrom.isZero()
      && secondRecord.descriptor.effectiveFrom.isZero()) {
      return -1;
    } else if (firstRecord.descriptor.effectiveFrom.isZero()
      && !secondRecord.descriptor.effectiveFrom.isZero()) {
      return 1;
    } else {
      // When both records are dated, they follow the natural Date order, earliest first.
      return firstRecord.descriptor.effectiveFrom.compareTo(
        secondRecord.descriptor.effectiveFrom);
    }

  }
}
