// Stand-in for the host platform: base multi-evidence filters: nothing excluded; reads records from the controller.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.MultiEvidenceDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public abstract class MultiEvidenceFiltersImpl implements MultiEvidenceFilters {

  /** The record being worked on, set by the controller when it lists the record's fellows. */
  protected DynamicEvidenceDataDetails currentEvidence;

  protected boolean excludeEvidenceFromMultiModify(MultiEvidenceDtls evidence) {
    return false;
  }

  protected boolean excludeEvidenceFromMultiDiscard(MultiEvidenceDtls evidence) {
    return false;
  }

  protected DynamicEvidenceDataDetails readDynamicEvidenceObject(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    EvidenceControllerInterface controller = new EvidenceControllerInterface();
    EvidenceDescriptorDtls descriptor = controller.readEvidenceDescriptorDtls(key);
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = descriptor.relatedID;
    evidenceKey.evidenceType = descriptor.evidenceType;
    return (DynamicEvidenceDataDetails) controller.readEvidence(evidenceKey).evidenceObject;
  }

  protected DynamicEvidenceDataDetails getCurrentDynamicEvidenceObject() {
    return currentEvidence;
  }
}
