package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 *
 * This interface is used to support participant data replication for birth and
 * death.
 *
 */
public interface PDCBirthAndDeathEvidencePopulator {

  /**
   * This method is invoked for person birth and death detail mapping using
   * the extention.
   *
   * @param concernRoleKey
   *        Primary identifier of concern role.
   *
   * @param caseIDKey
   *        CaseID key.
   *
   * @param personDtls
   *        Person details.
   *
   * @param dynamicEvidenceDataDetails
   *        Dynamic evidence information.
   *
   * @throws AppException
   *         Generic Applicatiom Exception
   *
   * @throws InformationalException
   *         Generic Informational Exception
   */
  public void populatePerson(ConcernRoleKey concernRoleKey,
    CaseIDKey caseIDKey, PersonDtls personDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException;

  /**
   * This method is invoked for prospect person birth and death detail mapping
   * using the extension.
   *
   * @param concernRoleKey
   *        Primary identifier of concern role.
   *
   * @param caseIDKey
   *        CaseID key.
   *
   * @param prospectPersonDtls
   *        Prospect person details.
   *
   * @param dynamicEvidenceDataDetails
   *        Dynamic evidence information.
   * @throws AppException
   *         Generic Applicatiom Exception
   *
   * @throws InformationalException
   *         Generic Informational Exception
   */

  public void populateProspectPerson(ConcernRoleKey concernRoleKey,
    CaseIDKey caseIDKey, ProspectPersonDtls prospectPersonDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException;

}
