package norvora.pdc.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Every bound implementation is called once the core alternate ID fields are filled, so each can
 * add fields or overwrite them.
 */
public interface PDCAlternateIDReplicatorExtender {

  /**
   * Writes objects in the Dynamic Evidence details to hard attributes
   *
   * @param dynamicEvidenceDataDetails
   *          the details from the dynamic evidence
   * @param participantAlternateIDDetails
   *          the participantAlternateIDDetails in which to store the hard
   *          attributes
   */
  public void assignDynamicEvidenceToExtendedDetails(DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ParticipantAlternateIDDetails participantAlternateIDDetails)
    throws AppException, InformationalException;
  }
