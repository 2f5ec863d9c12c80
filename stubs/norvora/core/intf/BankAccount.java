// Stand-in for the host platform: the BankAccount entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ActiveAccountsStruct;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.BankAccountKey;
import norvora.core.struct.ConcernRoleBankAccDetails;
import norvora.core.struct.SortCodeAccountNumStruct;
import norvora.core.struct.SwiftBusinessIdentifierCodeAndIban;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface BankAccount {

  void close(BankAccountDtls bankAccountDtls) throws AppException,
    InformationalException;

  ActiveAccountsStruct countDuplicateBankAccounts(ConcernRoleBankAccDetails concernRoleBankAccDetails) throws AppException,
    InformationalException;

  void insert(BankAccountDtls bankAccountDtls) throws AppException,
    InformationalException;

  void modify(BankAccountKey bankAccountKey, BankAccountDtls bankAccountDtls) throws AppException,
    InformationalException;

  void pdcModify(BankAccountKey bankAccountKey, BankAccountDtls bankAccountDtls) throws AppException,
    InformationalException;

  BankAccountDtls read(BankAccountKey bankAccountKey) throws AppException,
    InformationalException;

  BankAccountDtls readByBicAndIban(SwiftBusinessIdentifierCodeAndIban swiftBusinessIdentifierCodeAndIban) throws AppException,
    InformationalException;

  BankAccountDtls readBySortCodeAndNumber(SortCodeAccountNumStruct sortCodeAccountNumStruct) throws AppException,
    InformationalException;
}
