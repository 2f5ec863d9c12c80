/*
 * Keeps PDC phone number data in step when inserted, modified or removed evidence is activated.
 * For phone number evidence, each handler replicates the change and then recalculates the primary
 * phone number from the same descriptor.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

class PDCPhoneNumberEventsListener implements PDCEvents {

  @Inject
  private PDCPrimaryPhoneNumberHandler pdcPrimaryPhoneNumberHandler;

  @Inject
  private PDCPhoneNumberReplicator pdcPhoneNumberReplicator;

  @Override
  public void insertedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Events for any other evidence type are ignored, because this listener is one of several in
    // the PDCEvents set bound in PDCModule.
    if (evidenceDescriptorDtls.evidenceType
      .equals(PDCConst.PDCPHONENUMBER)) {

      pdcPhoneNumberReplicator
        .replicateInsertEvidence(evidenceDescriptorDtls);

      pdcPrimaryPhoneNumberHandler
        .setPrimaryPhoneNumber(evidenceDescriptorDtls);
    }
  }

  @Override
  public void modifiedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType
      .equals(PDCConst.PDCPHONENUMBER)) {

      // Unlike insert and remove, a modification also hands the replicator the previously active
      // descriptor.
      pdcPhoneNumberReplicator.replicateModifyEvidence(
        evidenceDescriptorDtls, previousActiveEvidDescriptorDtls);

      pdcPrimaryPhoneNumberHandler
        .setPrimaryPhoneNumber(evidenceDescriptorDtls);

    }
  }

  @Override
  public void removedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType
      .equals(PDCConst.PDCPHONENUMBER)) {

      pdcPhoneNumberReplicator
        .replicateRemoveEvidence(evidenceDescriptorDtls);

      // The primary phone number is recalculated even after a removal, using the removed
      // evidence's descriptor.
      pdcPrimaryPhoneNumberHandler
        .setPrimaryPhoneNumber(evidenceDescriptorDtls);

    }

  }

}
