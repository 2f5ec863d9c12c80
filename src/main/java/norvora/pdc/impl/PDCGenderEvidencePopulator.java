package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Gender Evidence Populator implementation interface.<br/>
 * Once you want to populate extended attributes from Gender evidence please
 * implement this interface.
 *
 */
public interface PDCGenderEvidencePopulator {

  /**
   * Populates Person extended entity with Gender evidence values.
   *
   * @param concernRoleKey concernRoleKey
   * @param caseIDKey caseIDKey
   * @param details Person details
   * @param dynamicEvidenceDataDetails Evidence data details
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void populatePerson(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey, PersonDtls details, DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
              throws AppException, InformationalException;

  /**
   * Populates ProspectPerson extended entity with Gender evidence values.
   *
   * @param concernRoleKey concernRoleKey
   * @param caseIDKey caseIDKey
   * @param details ProspectPerson details
   * @param dynamicEvidenceDataDetails Evidence data details
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void populateProspectPerson(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey, ProspectPersonDtls details, DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
              throws AppException, InformationalException;
}
