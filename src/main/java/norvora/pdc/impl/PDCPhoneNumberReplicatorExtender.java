package norvora.pdc.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Extension point for mapping phone number dynamic evidence onto
 * ParticipantPhoneDetails.
 */
public interface PDCPhoneNumberReplicatorExtender {

  /**
   * Assigns attributes of the dynamic evidence to the extended phone details.
   */
  void assignDynamicEvidenceToExtendedDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final ParticipantPhoneDetails extendedDetails)
  throws AppException, InformationalException;
}
