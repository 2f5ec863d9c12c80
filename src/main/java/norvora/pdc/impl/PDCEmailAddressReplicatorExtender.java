/*
 * Extension point for copying extra fields from dynamic email address evidence into a
 * ParticipantEmailAddressDetails struct. PDCEmailAddressReplicatorImpl calls every injected
 * implementation after it has filled the standard fields.
 */
package norvora.pdc.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface PDCEmailAddressReplicatorExtender {

  /**
   * Assign from dynamic evidence to the internal temporary object.
   */
  public void assignDynamicEvidenceToExtendedDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ParticipantEmailAddressDetails participantEmailAddressDetails)
      throws AppException, InformationalException;
}
