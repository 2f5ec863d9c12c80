package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Address evidence populator internal interface, where the address evidence
 * value needs to be collected from the Concern Role Address..
 */
public interface PDCAddressEvidencePopulator {

  /**
   * Populate the dynamic evidence from Concern Role Address.
   *
   * @param concernRoleKey The concern role key.
   * @param caseIDKey The case ID key.
   * @param concernRoleAddressDtls The concern role address details.
   * @param addressDtls The address details.
   * @param eviDataDetails The evidence details.
   */
  void populate(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey,
    ConcernRoleAddressDtls concernRoleAddressDtls, AddressDtls addressDtls,
    DynamicEvidenceDataDetails eviDataDetails)
    throws AppException, InformationalException;
}
