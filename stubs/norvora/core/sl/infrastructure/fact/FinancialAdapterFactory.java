// Stand-in for the host platform: gives the financial adapter; payments made through a bank account are rows of table "BankAccountPayment" with its bankAccountID.
package norvora.core.sl.infrastructure.fact;

import norvora.core.struct.BankAccountKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public final class FinancialAdapterFactory {

  private FinancialAdapterFactory() {
  }

  public static FinancialAdapter newInstance() {
    return new FinancialAdapter();
  }

  /** The financial adapter. */
  public static final class FinancialAdapter {

    /** True when a payment went through the bank account. */
    public boolean checkBankAccountForPayment(BankAccountKey key) throws AppException,
      InformationalException {
      return !TableStore.find("BankAccountPayment", key, BankAccountKey.class).isEmpty();
    }
  }
}
