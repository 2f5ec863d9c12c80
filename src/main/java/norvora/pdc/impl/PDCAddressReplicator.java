package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Interface for PDCAddressReplicator
 */
@ImplementedBy(PDCAddressReplicatorImpl.class)
public interface PDCAddressReplicator {

  /**
   * Replicate Insert Evidence.
   * 
   * @param evidenceDescriptorDtls
   *          EvidenceDescriptorDtls
   * @throws AppException
   *           General Exception
   * @throws InformationalException
   *           Informational Exception
   */
  void replicateInsertEvidence(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException;

  /**
   * Replicate Modify Evidence.
   * 
   * @param activeEvidDescriptorDtls
   *          EvidenceDescriptorDtls
   * @param existingActiveEvidDescriptorDtls
   *          EvidenceDescriptorDtls
   * @throws AppException
   *           General Exception
   * @throws InformationalException
   *           Informational Exception
   */
  void replicateModifyEvidence(EvidenceDescriptorDtls activeEvidDescriptorDtls,
    EvidenceDescriptorDtls existingActiveEvidDescriptorDtls)
    throws AppException, InformationalException;

  /**
   * Replicate Remove Evidence.
   * 
   * @param existingActiveEvidDescriptorDtls
   *          EvidenceDescriptorDtls
   * @throws AppException
   *           General Exception
   * @throws InformationalException
   *           Informational Exception
   */
  void replicateRemoveEvidence(
    EvidenceDescriptorDtls existingActiveEvidDescriptorDtls)
    throws AppException, InformationalException;

  /**
   * Gets the list of records to update.
   * 
   * @param evidenceDescriptorDtls
   *          EvidenceDescriptorDtls
   * @return List of ConcernRoleAddressKey
   * @throws AppException
   *           General Exception
   * @throws InformationalException
   *           Informational Exception
   */
  List<ConcernRoleAddressKey> findLegacyRecordsToUpdate(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException;

}
