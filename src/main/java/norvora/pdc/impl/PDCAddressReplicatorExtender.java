package norvora.pdc.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Extension point for copying dynamic address evidence into extended
 * participant address details.
 */
public interface PDCAddressReplicatorExtender {

  /**
   * Assigns dynamic evidence values to the extended address details.
   *
   * @param dynamicEvidenceDataDetails DynamicEvidenceDataDetails
   * @param participantAddressDetails ParticipantAddressDetails
   * @throws AppException General Exception
   * @throws InformationalException Informational Exception
   */
  void assignDynamicEvidenceToExtendedDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ParticipantAddressDetails participantAddressDetails)
    throws AppException, InformationalException;

}
