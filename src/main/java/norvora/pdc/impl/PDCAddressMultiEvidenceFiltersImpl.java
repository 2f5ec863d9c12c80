package norvora.pdc.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.impl.MultiEvidenceFiltersImpl;
import norvora.core.sl.struct.MultiEvidenceDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

@AccessLevel(AccessLevelType.EXTERNAL)
/**
 * Implementation of the MultiEvidenceFilter class
 * which filters out Address data Type from
 * the multi-edit/discard evidence list.
 */
public class PDCAddressMultiEvidenceFiltersImpl extends MultiEvidenceFiltersImpl {


  @Override
  protected boolean excludeEvidenceFromMultiModify(MultiEvidenceDtls evidence) {
    // Evidence is left out when either the superclass rule or the address-type rule excludes it.
    return super.excludeEvidenceFromMultiModify(evidence)
      || excludeAddressEvidence(evidence);
  }

  @Override
  protected boolean excludeEvidenceFromMultiDiscard(MultiEvidenceDtls evidence) {
    return super.excludeEvidenceFromMultiDiscard(evidence)
      || excludeAddressEvidence(evidence);
  }

  /**
   * Checks if Address Evidence need to be excluded.
   *
   * @param evidence
   *          The evidence details
   * @return true if address evidence needs to be excluded.
   */
  protected boolean excludeAddressEvidence(final MultiEvidenceDtls evidence) {
    EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = evidence.evidenceDescriptorID;

    try {
      // Evidence is excluded when its addressType differs from that of the evidence being worked
      // on. The multi-modify and multi-discard lists then show only addresses of the same type.
      return !((String) readDynamicEvidenceObject(evidenceDescriptorKey)
        .getAttributeValue("addressType"))
          .equals(
            getCurrentDynamicEvidenceObject().getAttributeValue("addressType"));

    } catch (AppException e) {
      // read failures leave the evidence included
    } catch (InformationalException e) {
      // read failures leave the evidence included
    }
    // A failed read ends here, so that evidence stays in the list.
    return false;
  }

}
