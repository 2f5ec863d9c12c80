package norvora.pdc.impl;

import norvora.core.struct.PersonDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 *
 * This interface is used to support extension event on replication BirthAndDeath PDC evidence.
 *
 */
public interface PDCBirthAndDeathReplicatorExtender {

  /**
   * This method is invoked to copy dynamic evidence data to the person details object.
   *
   * @param dynamicEvidenceDataDetails
   *        Dynamic evidece information.
   *
   * @param personDtls
   *        Person details.
   * @throws InformationalException
   *
   * @throws AppException
   *
   */
  public void assignDynamicEvidenceToExtendedPersonDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    PersonDtls personDtls)
    throws AppException, InformationalException;

  /**
   * This method is invoked to copy dynamic evidence data to the prospect person details object.
   *
   * @param dynamicEvidenceDataDetails
   *        Dynamic evidence information.
   *
   * @param prospectPersonDtls Prospect person details.
   * @throws InformationalException
   *
   * @throws AppException
   *
   */
  public void assignDynamicEvidenceToExtendedProspectPersonDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ProspectPersonDtls prospectPersonDtls)
    throws AppException, InformationalException;

}
