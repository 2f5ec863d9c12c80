package norvora.pdc.impl;

import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.ConcernRoleBankAccountDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Populates PDC bank account dynamic evidence from Norvora bank account data.
 */
public interface PDCBankAccountEvidencePopulator {

  /**
   * Populates the given evidence details from the concern role bank account
   * and bank account details.
   *
   * @param concernRoleKey A concern role key.
   * @param caseIDKey A case ID key.
   * @param concernRoleBankAccountDtls A concern role bank account details instance.
   * @param bankAccountDtls A bank account details instance.
   * @param evidenceDetails The evidence details to populate.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void populate(final ConcernRoleKey concernRoleKey,
    final CaseIDKey caseIDKey, ConcernRoleBankAccountDtls concernRoleBankAccountDtls,
    BankAccountDtls bankAccountDtls, final DynamicEvidenceDataDetails evidenceDetails)
    throws AppException, InformationalException;
}
