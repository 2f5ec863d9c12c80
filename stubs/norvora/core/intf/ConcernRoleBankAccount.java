// Stand-in for the host platform: the ConcernRoleBankAccount entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.BankAccountKey;
import norvora.core.struct.BankAccountRMDtlsList;
import norvora.core.struct.ConcernRoleBankAcccountRMKey;
import norvora.core.struct.ConcernRoleBankAccountDtls;
import norvora.core.struct.ConcernRoleBankAccountDtlsList;
import norvora.core.struct.ConcernRoleBankAccountKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface ConcernRoleBankAccount {

  void pdcInsert(ConcernRoleBankAccountDtls concernRoleBankAccountDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRoleBankAccountKey concernRoleBankAccountKey, ConcernRoleBankAccountDtls concernRoleBankAccountDtls) throws AppException,
    InformationalException;

  ConcernRoleBankAccountDtls read(ConcernRoleBankAccountKey concernRoleBankAccountKey) throws AppException,
    InformationalException;

  ConcernRoleBankAccountDtls read(NotFoundIndicator nfIndicator, ConcernRoleBankAccountKey concernRoleBankAccountKey) throws AppException,
    InformationalException;

  BankAccountRMDtlsList searchBankAcsByConcernRole(ConcernRoleBankAcccountRMKey concernRoleBankAcccountRMKey) throws AppException,
    InformationalException;

  ConcernRoleBankAccountDtlsList searchByBankAccountID(BankAccountKey bankAccountKey) throws AppException,
    InformationalException;

  BankAccountRMDtlsList searchByConcernRoleIDAndStatus(ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey) throws AppException,
    InformationalException;
}
