package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Interface used to specify methods for replicating PDC proposed changes to
 * PersonView
 */
@ImplementedBy(PDCContactPreferencesReplicatorImpl.class)
public interface PDCContactPreferencesReplicator {

  /**
   * Replicate evidence.
   *
   * @param evidenceDescriptorDtls object contains the evidence being replicated.
   */
  void replicateEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

}
