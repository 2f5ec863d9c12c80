package norvora.pdc.impl;

import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * <p>Interface for extending the
 * population of the PDC Relationship Evidence Type.</p>
 */
public interface PDCRelationshipsReplicatorExtender {

  /**
   * Interface method adding to the DynamicEvidenceData for Extended Details.
   *
   * @param dynamicEvidenceDataDetails
   * @param concernRoleRelationshipDetails
   *
   */
  public void
      assignDynamicEvidenceToExtendedDetails(
          DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
          final ConcernRoleRelationshipDtls concernRoleRelationshipDetails)
          throws AppException, InformationalException;
}
