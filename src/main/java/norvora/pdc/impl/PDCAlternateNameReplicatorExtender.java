package norvora.pdc.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * An extension point for performing specific actions for each linked
 * alternate name during replication lifecycle events.
 */
public interface PDCAlternateNameReplicatorExtender {

  /**
   * Assigns the fields from the dynamic evidence details to an extended
   * participant alternate name details.
   * 
   * @param dynamicEvidenceDetails The dynamic evidence details.
   * @param participantAlternateNameDetails The extended participant alternate
   * name details.
   * 
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  public void assignDynamicEvidenceToExtendedDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDetails,
    ParticipantAlternateNameDetails participantAlternateNameDetails)
    throws AppException, InformationalException;
}
