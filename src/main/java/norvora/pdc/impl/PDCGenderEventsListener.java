package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This listener class to handle modifications on evidence by replicating the same details
 * both on Person/ProspectPerson table on activation of gender evidence.
 *
 */
class PDCGenderEventsListener implements PDCEvents {

  @Inject
  private PDCGenderReplicator pdcGenderReplicator;

  /**
   * Process a newly inserted evidence by updating corresponding details on Person/ProspectPerson
   * table on activation.
   *
   * @param evidenceDescriptorDtls the details of the inserted evidence
   */
  public void insertedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Only PDCGENDER evidence is copied back to the participant record; other evidence types pass
    // through untouched.
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCGENDER)) {
      pdcGenderReplicator.replicateEvidence(evidenceDescriptorDtls);
    }
  }

  /**
   * Process a modified evidence by updating corresponding details on Person/ProspectPerson
   * table on activation.
   *
   * @param evidenceDescriptorDtls the details of the new active evidence
   * @param previousActiveEvidDescriptorDtls the details of the previous active
   * evidence
   */
  public void modifiedEvidenceActivated(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
          throws AppException, InformationalException {
    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCGENDER)){
      // Only the new active evidence is replicated. The previous active version is not read, so
      // its gender has no effect.
      pdcGenderReplicator.replicateEvidence(evidenceDescriptorDtls);
    }
  }

  /**
   * Prevents the removal of gender evidence by raising a validation error.
   */
  public void removedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    if (evidenceDescriptorDtls.evidenceType.equals(PDCConst.PDCGENDER)){
      // Removal of gender evidence is always rejected, so an activated gender record can never be
      // removed through this path.
      ValidationManagerFactory.getManager().
      throwWithLookup(new AppException(PDCEVIDENCEREMOVALVALIDATIONS.ERR_GENDER_RV_FINAL_RECORD_DELETE), "a", 0);
    }
  }
}
