/*
 * Passes activation events for relationship evidence on to the relationships replicator and
 * ignores evidence of any other type. Each of the three callbacks (insert, modify, remove) checks
 * the descriptor's evidence type against PDCConst.PDCRELATIONSHIPS and then calls the matching
 * replicator method with the same descriptor.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * <p>Class for Handling Relationship Evidence Events.</p>
 */

class PDCRelationshipsEventsListener implements PDCEvents {

  /**
   * Guice injects this field; the replicator interface declares PDCRelationshipsReplicatorImpl as
   * its default binding.
   */
  @Inject
  private PDCRelationshipsReplicator pdcRelationshipsReplicator;


  @Override
  public void insertedEvidenceActivated(final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    if(evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCRELATIONSHIPS)) {
      pdcRelationshipsReplicator.replicateInsertEvidence(evidenceDescriptorDtls);
    }
  }

  @Override
  public void modifiedEvidenceActivated(final EvidenceDescriptorDtls evidenceDescriptorDtls,
      final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
      throws AppException, InformationalException {

    // Only the new descriptor's type is checked; the previous active descriptor is passed on as
    // given.
    if(evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCRELATIONSHIPS)) {
      pdcRelationshipsReplicator.replicateModifyEvidence(evidenceDescriptorDtls, previousActiveEvidDescriptorDtls);
    }
  }

  @Override
  public void removedEvidenceActivated(final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    if(evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCRELATIONSHIPS)) {
      pdcRelationshipsReplicator.replicateRemoveEvidence(evidenceDescriptorDtls);
    }
  }
}
