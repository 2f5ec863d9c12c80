package norvora.pdc.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.pdc.struct.ParticipantBankAccountDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * To be implemented to extend {@link PDCBankAccountReplicator} behavior.
 *
 */
public interface PDCBankAccountReplicatorExtender {

  /**
   * Populate bank account evidence details on {@code evidenceDetails}.
   *
   * @param evidenceDetails A evidence details object.
   * @param participantBankAccountDetails ParticipantBankAccountDetails object.
   */
  void assignDynamicEvidenceToExtendedDetails(final DynamicEvidenceDataDetails evidenceDetails,
    final ParticipantBankAccountDetails participantBankAccountDetails)
        throws AppException, InformationalException;

}
