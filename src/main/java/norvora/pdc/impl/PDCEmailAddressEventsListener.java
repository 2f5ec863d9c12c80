package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This class listens to the email address evidence type events and runs the
 * appropriate action classes that handle the replication of email address
 * details and the setting of any primary email address details.
 */
class PDCEmailAddressEventsListener implements PDCEvents {

  /** Handler that sets the primary email address. **/
  @Inject
  private PDCPrimaryEmailAddressHandler pdcPrimaryEmailAddressHandler;

  /** Replicates email address evidence. **/
  @Inject
  private PDCEmailAddressReplicator pdcEmailAddressReplicator;

  /**
   * This method is called to handle operations after email address evidence
   * has been inserted in evidence control.
   *
   * @param evidenceDescriptorDtls
   *          evidence descriptor details for the inserted email address
   *
   * @throws AppException generic exception signature
   * @throws InformationalException generic exception signature
   */
  @Override
  public void insertedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Events for every evidence type reach this listener, so only email address evidence is acted
    // on.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCEMAILADDRESS)) {

      // Replication runs before the primary address handling. Keep this order in all three event
      // methods.
      pdcEmailAddressReplicator.replicateInsertEvidence(
        evidenceDescriptorDtls);

      pdcPrimaryEmailAddressHandler.setPrimaryEmailAddress(
        evidenceDescriptorDtls);

    }
  }

  /**
   * This method is called to handle operations after email address evidence
   * has been changed in evidence control.
   *
   * @param evidenceDescriptorDtls
   *          evidence descriptor details for the modified email address
   * @param previousActiveEvidDescriptorDtls
   *          previous active evidence descriptor details
   *
   * @throws AppException generic exception signature
   * @throws InformationalException generic exception signature
   */
  @Override
  public void modifiedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    // As with inserts, other evidence types are ignored here.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCEMAILADDRESS)) {

      // Both the new and the previous active descriptors are passed, so the replicator can relate
      // the change to the earlier record.
      pdcEmailAddressReplicator.replicateModifyEvidence(
        evidenceDescriptorDtls, previousActiveEvidDescriptorDtls);

      pdcPrimaryEmailAddressHandler.setPrimaryEmailAddress(
        evidenceDescriptorDtls);

    }
  }

  /**
   * This method is called to handle operations after email address evidence
   * has been removed in evidence control.
   *
   * @param evidenceDescriptorDtls
   *            Evidence descriptor details for the removed email address
   *
   * @throws AppException
   *            Generic Exception Signature
   * @throws InformationalException
   *            Generic Exception Signature
   */
  @Override
  public void removedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Removal is handled only for email address evidence.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCEMAILADDRESS)) {

      pdcEmailAddressReplicator.replicateRemoveEvidence(
        evidenceDescriptorDtls);

      // Primary address handling also runs after a removal, and it receives the removed evidence's
      // descriptor.
      pdcPrimaryEmailAddressHandler.setPrimaryEmailAddress(
        evidenceDescriptorDtls);
    }
  }

}
