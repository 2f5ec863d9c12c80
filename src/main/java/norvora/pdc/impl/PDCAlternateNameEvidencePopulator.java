package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * An extension point for populating dynamic evidence details using the
 * details of an alternate name.
 */
public interface PDCAlternateNameEvidencePopulator {

  /**
   * Populates the dynamic evidence details using the details of an alternate
   * name.
   * 
   * @param concernRoleKey The concern key.
   * @param caseIDKey The case ID key.
   * @param alternateNameDtls The alternate name details.
   * @param dynamicEvidenceDataDetails The dynamic evidence data details.
   * 
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  public void populate(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey,
    AlternateNameDtls alternateNameDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException;
}
