// Stand-in for the host platform: records validation failures on the transaction's informational manager.
package norvora.core.sl.infrastructure.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.CatEntry;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.LocalisableString;
import norvora.util.transaction.TransactionInfo;

public class ValidationManager {

  public void addInfoMgrExceptionWithLookup(AppException e, String field,
    InformationalElement.InformationalType type, String lookup, int index) {
    TransactionInfo.getInformationalManager().addInformationalMsg(e, field, type);
  }

  public void addInfoMgrExceptionWithLookup(LocalisableString message, String field,
    InformationalElement.InformationalType type, String lookup, int index) {
    TransactionInfo.getInformationalManager().addInformationalMsg(message, field, type);
  }

  /** Records the exception as an error of the transaction. */
  public void addValidationHelperExceptionWithLookup(AppException e, String lookup, int index) {
    addInfoMgrExceptionWithLookup(e, "", InformationalElement.InformationalType.kError, lookup,
      index);
  }

  /** Throws the exception when the validation is enabled. */
  public void throwWithLookup(AppException e, String lookup, int index) throws AppException {
    if (enabled(e.getCatEntry(), lookup, index)) {
      throw e;
    }
  }

  /** Every validation is switched on in this host. */
  public boolean enabled(CatEntry entry, String lookup, int index) {
    return true;
  }
}
