package norvora.pdc.impl;

import norvora.core.struct.ConcernRoleDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 *  Extension Point which should be used for supporting new fields in
 *  PDC Contact Preferences Evidence
 */
public interface PDCContactPreferencesReplicatorExtender {

  /**
   * Called after the core fields are copied and before the concern role is saved; copy any extra
   * attributes into concernRoleDtls.
   */
  void assignDynamicEvidenceToExtendedDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ConcernRoleDtls concernRoleDtls)
    throws AppException, InformationalException;
}
