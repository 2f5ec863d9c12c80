package norvora.pdc.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.impl.MultiEvidenceFiltersImpl;
import norvora.core.sl.struct.MultiEvidenceDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Implementation of custom evidence modification filters
 * for PDCPhoneNumberEvidence evidence type.
 */
@AccessLevel(AccessLevelType.EXTERNAL)
public class PDCPhoneNumberMultiEvidenceFiltersImpl
  extends MultiEvidenceFiltersImpl {

  /**
   * A record is kept out of multi-modify when the superclass excludes it or its phone type differs
   * from the evidence in context.
   */
  @Override
  protected boolean
    excludeEvidenceFromMultiModify(final MultiEvidenceDtls evidence) {

    return super.excludeEvidenceFromMultiModify(evidence)
      || excludePhoneNumberEvidence(evidence);
  }

  /**
   * The same phone type rule as multi-modify applies to multi-discard.
   */
  @Override
  protected boolean
    excludeEvidenceFromMultiDiscard(final MultiEvidenceDtls evidence) {
    return super.excludeEvidenceFromMultiDiscard(evidence)
      || excludePhoneNumberEvidence(evidence);
  }

  /**
   * Excludes evidence whose phone type differs from that of the evidence in
   * context.
   *
   * @param evidence - The evidence to check against the evidence in context.
   *
   * @return <code>true</code> if the evidence should be excluded.
   *
   */
  protected boolean excludePhoneNumberEvidence(final MultiEvidenceDtls evidence) {

    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();

    evidenceDescriptorKey.evidenceDescriptorID = evidence.evidenceDescriptorID;

    try {
      // The record's phoneType attribute is read as a String to compare with the in-context value.
      String recordEffectiveType =
        (String) readDynamicEvidenceObject(evidenceDescriptorKey)
          .getAttributeValue("phoneType");
      Object contextEffectiveType = getCurrentDynamicEvidenceObject()
        .getAttributeValue("phoneType");

      // Different phone types mean the record is excluded.
      return !recordEffectiveType.equals(contextEffectiveType);

    } catch (AppException e) {
      // Do nothing
    } catch (InformationalException e) {
      // Do nothing
    }

    // Reached only when a read threw. The record is then not excluded on phone type grounds.
    return false;
  }

}
