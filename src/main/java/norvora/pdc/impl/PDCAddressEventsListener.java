/*
 * Reacts when inserted, modified or removed evidence is activated, but only for PDC Address
 * records; any other evidence type is ignored. Each address change is first replicated through the
 * address replicator, and then the primary address handler is called with the same descriptor. The
 * listener keeps no state beyond its two injected collaborators.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**This is an implementation of PDCEvents interface for PDCAddress. */

class PDCAddressEventsListener implements PDCEvents{

  @Inject
  private PDCPrimaryAddressHandler pdcPrimaryAddressHandler;
  
  @Inject
  private PDCAddressReplicator pdcAddressReplicator;
  
  /**{@inheritDoc}*/
  @Override
  public void insertedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    
    // evidenceType is dereferenced before the comparison, so a null type throws
    // NullPointerException rather than being skipped.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCADDRESS)) {
  
      pdcAddressReplicator.replicateInsertEvidence(evidenceDescriptorDtls);
      pdcPrimaryAddressHandler.setPrimaryAddress(evidenceDescriptorDtls);
     
    }

  }

  /**{@inheritDoc}*/
  @Override
  public void modifiedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCADDRESS)) {

      // Only the replicator receives the previously active descriptor; the primary address handler
      // below works from the new descriptor alone.
      pdcAddressReplicator.replicateModifyEvidence(evidenceDescriptorDtls,
        previousActiveEvidDescriptorDtls);
      pdcPrimaryAddressHandler.setPrimaryAddress(evidenceDescriptorDtls);
    } 
  }

 
  /**{@inheritDoc}*/
  @Override
  public void removedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCADDRESS)) {
    
      pdcAddressReplicator.replicateRemoveEvidence(evidenceDescriptorDtls);
      // As in the insert and modify paths, this runs after the removal has been replicated.
      pdcPrimaryAddressHandler.setPrimaryAddress(evidenceDescriptorDtls);
    
    }
  }

  
}
