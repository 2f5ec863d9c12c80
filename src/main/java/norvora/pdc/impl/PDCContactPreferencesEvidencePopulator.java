package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Extension point for population of Contact Preferences Evidence from other
 * sources.
 */
public interface PDCContactPreferencesEvidencePopulator {

  /**
   * Populate Contact Preferences evidence from relevant sources using
   * the given parameters. This interface should set a default for each
   * attribute in the recordToPopulate supplied.
   *
   * @param concernRoleKey The {@link ConcernRoleKey} for whom the related
   * evidence is populated for.
   *
   * @param caseIDKey The {@link CaseIDKey} that the populated evidence relates
   * to.
   *
   * @param concernRoleDtls The {@link ConcernRoleDtls} for whom the related
   * evidence is populated for.
   *
   * @param recordToPopulate The {@link DynamicEvidenceDataDetails} that is populated.
   */
  void populate(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey,
    ConcernRoleDtls concernRoleDtls, DynamicEvidenceDataDetails recordToPopulate)
    throws AppException, InformationalException;
}
