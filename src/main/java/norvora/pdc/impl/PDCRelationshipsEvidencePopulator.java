package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * <p>Interface for the population of the PDC Relationship Evidence Type.</p>
 */
public interface PDCRelationshipsEvidencePopulator {

  /**
   * Interface method for adding to the DynamicEvidenceData for the Relationship Evidence.
   *
   * @param concernRoleKey
   * @param caseIDKey
   * @param concernRoleRelationshipDetails
   * @param evidenceDetails
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void populate(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey, ConcernRoleRelationshipDtls concernRoleRelationshipDetails, DynamicEvidenceDataDetails evidenceDetails)
          throws AppException, InformationalException;
}
