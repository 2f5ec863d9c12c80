// Stand-in for the host platform: the BankAccount methods beyond reads and writes by key: insert (status normal), duplicate count, close.
package norvora.core.impl;

import norvora.codetable.BANKACCOUNTSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.core.struct.BankAccountDtls;
import norvora.core.struct.BankAccountKey;
import norvora.core.intf.ConcernRoleBankAccount;
import norvora.core.struct.ActiveAccountsStruct;
import norvora.core.struct.ConcernRoleBankAccDetails;
import norvora.core.struct.ConcernRoleBankAccountDtls;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.HostEntities;
import norvora.util.type.Date;

public final class BankAccountRules {

  /** A concern role's link to a bank account whose record status is normal. */
  public static final class Key {
    public long concernRoleID;
    public long bankAccountID;
    public String statusCode = RECORDSTATUS.NORMAL;
  }

  /** How many times the concern role already holds this bank account (status normal). */
  public ActiveAccountsStruct countDuplicateBankAccounts(ConcernRoleBankAccDetails details) {
    Key key = new Key();
    key.concernRoleID = details.concernRoleID;
    key.bankAccountID = details.bankAccountID;
    ActiveAccountsStruct result = new ActiveAccountsStruct();
    result.activeAccounts = HostEntities.find(ConcernRoleBankAccount.class, key,
      ConcernRoleBankAccountDtls.class).size();
    return result;
  }

  /** Stores a new bank account; one inserted without a record status is live (normal). */
  public void insert(BankAccountDtls details) {
    if (details.statusCode.isEmpty()) {
      details.statusCode = RECORDSTATUS.NORMAL;
    }
    TableStore.insert("BankAccount", details, "bankAccountID");
  }

  /** Stores the details with the account closed, ending today unless an end date is given. */
  public void close(BankAccountDtls details) throws RecordNotFoundException {
    BankAccountKey key = new BankAccountKey();
    key.bankAccountID = details.bankAccountID;
    details.bankAccountStatus = BANKACCOUNTSTATUS.CLOSED;
    if (details.endDate.isZero()) {
      details.endDate = Date.getCurrentDate();
    }
    if (TableStore.modify("BankAccount", key, details) == 0) {
      throw new RecordNotFoundException("BankAccount");
    }
  }
}
