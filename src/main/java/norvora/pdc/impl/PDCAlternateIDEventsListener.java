/*
 * Reacts to activation of identification evidence. Only descriptors whose type equals
 * PDCConst.PDCIDENTIFICATION are handled; all others are ignored. For inserts, modifications and
 * removals alike, the matching replicator call runs first, and then the primary alternate ID is
 * set from the same descriptor.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

class PDCAlternateIDEventsListener
  implements
    PDCEvents {

  /**
   * Called after each replication to set the primary alternate ID.
   */
  @Inject
  private PDCPrimaryAlternateIDHandler pdcPrimaryAlternateIDHandler;

  /**
   * Carries the activated change into alternate ID records.
   */
  @Inject
  private PDCAlternateIDReplicator pdcAlternateIDReplicator;

  /**
   * {@inheritDoc}
   */
  @Override
  public void insertedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException {

    if (evidenceDescriptorDtls.evidenceType
      .equals(PDCConst.PDCIDENTIFICATION)) {

      pdcAlternateIDReplicator.replicateInsertEvidence(evidenceDescriptorDtls);

      pdcPrimaryAlternateIDHandler.setPrimaryAlternateID(evidenceDescriptorDtls);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void modifiedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType
      .equals(PDCConst.PDCIDENTIFICATION)) {

      // The previous active descriptor is passed along so the replicator can relate the new
      // version to the old one.
      pdcAlternateIDReplicator.replicateModifyEvidence(evidenceDescriptorDtls,
        previousActiveEvidDescriptorDtls);

      pdcPrimaryAlternateIDHandler.setPrimaryAlternateID(evidenceDescriptorDtls);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
    InformationalException {
    if (evidenceDescriptorDtls.evidenceType
      .equals(PDCConst.PDCIDENTIFICATION)) {
      pdcAlternateIDReplicator.replicateRemoveEvidence(evidenceDescriptorDtls);

      // The handler is also called on removal, with the removed evidence's descriptor.
      pdcPrimaryAlternateIDHandler.setPrimaryAlternateID(evidenceDescriptorDtls);
    }
  }
}
