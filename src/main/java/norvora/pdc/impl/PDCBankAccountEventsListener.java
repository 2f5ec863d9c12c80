/*
 * Passes activated evidence events for one evidence type, PDCConst.PDCBANKACCOUNT, on to the bank
 * account replicator and then to the primary bank account handler; events for any other type are
 * ignored. Insert, modify and remove each replicate the change first and then call
 * setPrimaryBankAccount with the same descriptor.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

class PDCBankAccountEventsListener implements PDCEvents {

  @Inject
  private PDCPrimaryBankAccountHandler pdcPrimaryBankAccountHandler;

  @Inject
  private PDCBankAccountReplicator pdcBankAccountReplicator;


  /**
   * {@inheritDoc}
   */
  @Override
  public void insertedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCBANKACCOUNT)) {
      pdcBankAccountReplicator.replicateInsertEvidence(evidenceDescriptorDtls);
      // The primary account is set after replication, which is the same order used for modify and
      // remove.
      pdcPrimaryBankAccountHandler.setPrimaryBankAccount(evidenceDescriptorDtls);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void modifiedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
      throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCBANKACCOUNT)) {
      // The previous active descriptor is passed only to the replicator; the primary handler gets
      // just the new descriptor.
      pdcBankAccountReplicator
        .replicateModifyEvidence(evidenceDescriptorDtls,
          previousActiveEvidDescriptorDtls);
      pdcPrimaryBankAccountHandler.setPrimaryBankAccount(evidenceDescriptorDtls);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCBANKACCOUNT)) {
      pdcBankAccountReplicator.replicateRemoveEvidence(evidenceDescriptorDtls);
      // The primary account is recalculated even on removal, with the descriptor of the removed
      // evidence.
      pdcPrimaryBankAccountHandler.setPrimaryBankAccount(evidenceDescriptorDtls);
    }
  }

}
