package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.EmailAddressDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * This interface is used for email address evidence on creating a
 * new participant data case and is to assist in populating existing
 * email address details into the evidence body.
 */
public interface PDCEmailAddressEvidencePopulator {

  /**
   * Populates details from the participant details record to the dynamic
   * evidence details record.
   *
   * @param concernRoleKey The participant whose details are to be migrated
   *
   * @param caseIDKey The case in which the details are to be migrated
   *
   * @param concernRoleEmailAddressDtls The email address details record from
   *        which to extract information
   *
   * @param emailAddressDtls The email address details record from
   *        which to extract information
   *
   * @param dynamicEvidenceDataDetails The resulting participant details record
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  public void populate(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey,
    ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls,
    EmailAddressDtls emailAddressDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException;

}
