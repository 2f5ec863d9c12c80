// Stand-in for the host platform: gives the user access service: the signed-in user's sensitivity clearance.
package norvora.core.sl.fact;

import norvora.core.fact.UsersFactory;
import norvora.core.struct.SensitivityCode;
import norvora.core.struct.UsersKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

public final class UserAccessFactory {

  private UserAccessFactory() {
  }

  public static UserAccess newInstance() {
    return new UserAccess();
  }

  /** The user access service. */
  public static final class UserAccess {

    /** The sensitivity of the program user's Users record. */
    public SensitivityCode readSensitivityCode() throws AppException, InformationalException {
      UsersKey key = new UsersKey();
      key.userName = TransactionInfo.getProgramUser();
      SensitivityCode result = new SensitivityCode();
      result.sensitivity = UsersFactory.newInstance().read(key).sensitivity;
      return result;
    }
  }
}
