package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * PDC Evidence Event Listener interface for PDC Birth and Death Evidence.
 */
class PDCBirthAndDeathEventsListener implements PDCEvents {

  // ___________________________________________________________________________
  /**
   * Responsible for replicating PDC Birth and Death Evidence.
   */
  @Inject
  private PDCBirthAndDeathReplicator pdcBirthAndDeathReplicator;

  /**
   * {@inheritDoc}
   *
   * @see norvora.pdc.impl.PDCEvents#insertedEvidenceActivated(norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls)
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void insertedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    // Only Birth and Death descriptors are replicated. Other evidence types pass through
    // untouched, so this listener can run alongside the listeners for other types.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCBIRTHANDDEATH)) {
      this.pdcBirthAndDeathReplicator.replicateEvidence(evidenceDescriptorDtls);
    }

  }

  /**
   * {@inheritDoc}
   *
   * @see norvora.pdc.impl.PDCEvents#modifiedEvidenceActivated(norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls,
   * norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls)
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void modifiedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {
    // Only the newly active descriptor is replicated. The previously active descriptor is not
    // used.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCBIRTHANDDEATH)) {
      this.pdcBirthAndDeathReplicator.replicateEvidence(evidenceDescriptorDtls);
    }

  }

  /**
   * {@inheritDoc}
   *
   * @see norvora.pdc.impl.PDCEvents#removedEvidenceActivated(norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls)
   * @param evidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void removedEvidenceActivated(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    // Every removal of this evidence type is rejected through the validation manager, so a
    // participant always keeps a Birth and Death record.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCBIRTHANDDEATH)) {
      // Removal of the final record is not allowed.
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(PDCEVIDENCEREMOVALVALIDATIONS.ERR_BIRTH_AND_DEATH_RV_FINAL_RECORD_DELETE),
        "a", 0);
    }
  }

}
