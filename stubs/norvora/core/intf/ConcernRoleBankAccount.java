// Stand-in for the host platform: the ConcernRoleBankAccount entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.BankAccountKey;
import norvora.core.struct.ConcernRoleBankAcccountRMKey;
import norvora.core.struct.ConcernRoleBankAccountDtls;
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

  Void read(ConcernRoleBankAccountKey concernRoleBankAccountKey) throws AppException,
    InformationalException;

  Void read(NotFoundIndicator nfIndicator, ConcernRoleBankAccountKey concernRoleBankAccountKey) throws AppException,
    InformationalException;

  Void searchBankAcsByConcernRole(ConcernRoleBankAcccountRMKey concernRoleBankAcccountRMKey) throws AppException,
    InformationalException;

  Void searchByBankAccountID(BankAccountKey bankAccountKey) throws AppException,
    InformationalException;

  Void searchByConcernRoleIDAndStatus(ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey) throws AppException,
    InformationalException;
}
