package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Defined for alternate id to provide necessary information for populating
 * ParticipantAlternateIDAttributes when a new PDC Type is entitled.
 *
 */
public interface PDCAlternateIDEvidencePopulator {

  /**
   * Defined in order to allow different PDCEvidencePopulator to provide their respective types
   * ParticipantAttributes details
   *
   * @param participantID
   *          the PDCParticipant CaseParticipant roleID
   * @param norvoraCaseKey
   *          the PDC norvoraCaseKey
   * @param partsAttrs
   *          the PDC participant attributes details
   * @param evidenceDetails
   *          the concrete attributes details according to PDC type
   */
  public void populate(ConcernRoleKey participantID, CaseIDKey norvoraCaseKey, ConcernRoleAlternateIDDtls partsAttrs,
      DynamicEvidenceDataDetails evidenceDetails)
  throws AppException, InformationalException;

}
