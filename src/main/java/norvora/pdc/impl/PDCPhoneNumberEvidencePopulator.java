/*
 * Declares one contract for filling a phone number evidence record's dynamic attributes from a
 * participant's phone number records.
 */
package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.PhoneNumberDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * A populator that populates this evidence type's {@link DynamicEvidenceDataDetails} object.
 */
public interface PDCPhoneNumberEvidencePopulator {

  /**
   * Returns nothing, so an implementation writes its result into the dynamicEvidenceDataDetails
   * passed in, which the caller must create first.
   */
  void populate(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey, ConcernRolePhoneNumberDtls phoneNumberDtls,
    PhoneNumberDtls phoneNumberDetails, DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
  throws AppException, InformationalException;

}
