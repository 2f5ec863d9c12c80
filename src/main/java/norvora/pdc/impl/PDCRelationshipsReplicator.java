package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * <p>Interface for Replicate data from Relationships DynamicEvidence to Participant Data Cache</p>
 */
@ImplementedBy(PDCRelationshipsReplicatorImpl.class)
public interface PDCRelationshipsReplicator {

  /**
   * Interface method for replicating inserted dynamic evidence to Participant Data Cache.
   *
   *
   */
  public void replicateInsertEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;

  /**
   * Interface method for replicating modified dynamic evidence to Participant Data Cache.
   *
   */
  public void replicateModifyEvidence(final EvidenceDescriptorDtls newEvidenceDescriptorDtls,
      final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
      throws AppException, InformationalException;

  /**
   * Interface method for replicating removed dynamic evidence to Participant Data Cache.
   *
   *
   */
  public void replicateRemoveEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;


}
