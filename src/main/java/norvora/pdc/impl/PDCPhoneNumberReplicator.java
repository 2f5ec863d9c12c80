/*
 * Declares how phone number evidence inserts, modifications and removals are replicated, each call
 * keyed by evidence descriptor details; Guice binds it to PDCPhoneNumberReplicatorImpl unless
 * configured otherwise.
 */
package norvora.pdc.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * Replicates phone number evidence changes.
 */
@ImplementedBy(PDCPhoneNumberReplicatorImpl.class)
public interface PDCPhoneNumberReplicator {

  void
    replicateInsertEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;

  /**
   * Takes the descriptor both before and after the change, so an implementation can compare the
   * two.
   */
  void replicateModifyEvidence(
    final EvidenceDescriptorDtls originalEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls modifiedEvidenceDescriptorDtls)
    throws AppException, InformationalException;

  void
    replicateRemoveEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException;

  /**
   * Yields keys of phone number records, not the records themselves.
   */
  List<ConcernRolePhoneNumberKey> findLegacyRecordsToUpdate(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException;

}
