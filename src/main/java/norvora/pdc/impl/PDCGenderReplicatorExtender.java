package norvora.pdc.impl;

import norvora.core.struct.PersonDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Gender Replicator Extender implementation interface.<br/>
 * Once you want to access any extended attributes modified by Gender evidence please
 * implement this interface.
 *
 */
public interface PDCGenderReplicatorExtender {

  /**
   * Get access to the extended entity of the Person entity.
   * Then the implementer can use the attributes to get modification.
   *
   * @param dynamicEvidenceDataDetails Evidence data details
   * @param details Person details to store modification
   *
   * @throws AppException
   * @throws InformationalException
   */
  void assignDynamicEvidenceToExtendedPersonDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    PersonDtls details)
  throws AppException, InformationalException;

  /**
   * Get access to the extended entity of the ProspectPerson entity.
   * Then the implementer can use the attributes to get modification.
   *
   * @param dynamicEvidenceDataDetails Evidence data details
   * @param details ProspectPerson details
   *
   * @throws AppException
   * @throws InformationalException
   */
  void assignDynamicEvidenceToExtendedProspectPersonDetails(
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    ProspectPersonDtls details)
  throws AppException, InformationalException;
}
