package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Replicates lifecycle events for PDC alternate name evidence:
 * <ol>
 * <li>replicateInsertEvidence</li>
 * <li>replicateModifyEvidence</li>
 * <li>replicateRemoveEvidence</li>
 * </ol>
 */
@ImplementedBy(PDCAlternateNameReplicatorImpl.class)
public interface PDCAlternateNameReplicator {

  /**
   * Called when inserting PDC alternate name evidence. Replicate the details to
   * the Legacy Pdc alternate name domain.
   * 
   * @param evidenceDescriptorDtls Objects used to natively represent the
   * evidence descriptor details of the evidence inserted
   * 
   * @throws AppException Generic Exception Signature
   * 
   * @throws InformationalException Generic Exception Signature
   */
  public void replicateInsertEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException;

  /**
   * Called when modifying PDC alternate name evidence. Replicate the details
   * to the Legacy Pdc alternate name domain.
   * 
   * @param evidenceDescriptorDtls Objects used to natively represent the
   * evidence descriptor details of the updated evidence
   * @param previousActiveEvidDescriptorDtls Objects used to natively represent
   * the evidence descriptor details of the inactive evidence.
   * 
   * @throws AppException Generic Exception Signature
   * 
   * @throws InformationalException Generic Exception Signature
   */
  public void replicateModifyEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException;

  /**
   * Called when removing PDC alternate name evidence. Replicate the removal to
   * the Legacy Pdc alternate name domain.
   * 
   * @param evidenceDescriptorDtls Objects used to natively represent the
   * evidence descriptor details of the evidence to be deleted
   * 
   * @throws AppException Generic Exception Signature
   * 
   * @throws InformationalException Generic Exception Signature
   */
  public void replicateRemoveEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException;

  /**
   * Find the legacy entity key for the legacy entity that was converted into
   * the evidence to be replicated.
   * 
   * @param evidenceDescriptorDtls the evidence
   * @return a list of AlternateNameKey representing the PDCAlternateName legacy
   * entity objects
   * 
   * @throws AppException Generic Exception Signature
   * 
   * @throws InformationalException Generic Exception Signature
   */
  public List<AlternateNameKey> findLegacyRecordsToUpdate(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException;

}
