package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Contains functions that are utilised when setting or clearing 'bank account'
 * peer to peer replication details.
 *
 * @see {@link PDCBankAccountReplicatorExtender}
 */
@ImplementedBy(PDCBankAccountReplicatorImpl.class)
public interface PDCBankAccountReplicator {

  /**
   * Replicates the insertion of the given 'PDC Evidence Descriptor' instance.
   *
   * @param evidDescrDtls An 'Evidence Descriptor' instance.
   *
   * @throws {@link AppException} If a processing exception occurs.
   * @throws {@link InformationalException} If an informational message is required
   */
  void replicateInsertEvidence(EvidenceDescriptorDtls evidDescrDtls)
    throws AppException, InformationalException;

  /**
   * Replicates the modification of a 'PDC Evidence Descriptor' instance.
   *
   * @param originalEvidDescrDtls The previous 'Evidence Descriptor' instance.
   * @param modifiedEvidDescrDtls The updated 'Evidence Descriptor' instance.
   *
   * @throws {@link AppException} If a processing exception occurs.
   * @throws {@link InformationalException} If an informational message is required
   */
  void replicateModifyEvidence(EvidenceDescriptorDtls originalEvidDescrDtls,
    EvidenceDescriptorDtls modifiedEvidDescrDtls)
    throws AppException, InformationalException;

  /**
   * Replicates the removal of the given 'PDC Evidence Descriptor' instance.
   *
   * @param evidDescrDtls An 'Evidence Descriptor' instance.
   *
   * @throws {@link AppException} If a processing exception occurs.
   * @throws {@link InformationalException} If an informational message is required
   */
  void replicateRemoveEvidence(EvidenceDescriptorDtls evidDescrDtls)
    throws AppException, InformationalException;

  /**
   * Finds the concern role bank account records that require updating for
   * the given 'PDC Evidence Descriptor' instance.
   *
   * @param evidDescrDtls An 'Evidence Descriptor' instance.
   *
   * @return List of keys of the concern role bank account records to update.
   *
   * @throws AppException
   * @throws InformationalException
   */
  List<ConcernRoleBankAccountKey> findLegacyRecordsToUpdate(
      EvidenceDescriptorDtls evidDescrDtls)
      throws AppException, InformationalException;

}
