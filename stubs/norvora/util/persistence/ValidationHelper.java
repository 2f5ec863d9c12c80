// Stand-in for the host platform: fails the operation when the transaction's informational manager holds errors.
package norvora.util.persistence;

import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

public final class ValidationHelper {

  private ValidationHelper() {
  }

  public static void failIfErrorsExist() throws InformationalException {
    TransactionInfo.getInformationalManager().failOperation();
  }
}
