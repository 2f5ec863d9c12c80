// Stand-in for the host platform: the users of the sign-in service: rows of table "Users", and the signed-in program user, who is always known.
package norvora.core.impl;

import java.util.List;
import norvora.core.intf.Users;
import norvora.core.struct.UsersDtls;
import norvora.core.struct.UsersKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.transaction.TransactionInfo;

public class UsersImpl implements Users {

  /** The clearance of a signed-in user without a Users row: every sensitivity level. */
  public static final String kFullClearance = String.valueOf(Integer.MAX_VALUE);

  @Override
  public UsersDtls read(UsersKey key) throws RecordNotFoundException {
    List<UsersDtls> rows = TableStore.find("Users", key, UsersDtls.class);
    if (!rows.isEmpty()) {
      return rows.get(0);
    }
    if (!key.userName.isEmpty() && key.userName.equals(TransactionInfo.getProgramUser())) {
      UsersDtls user = new UsersDtls();
      user.userName = key.userName;
      user.sensitivity = kFullClearance;
      return user;
    }
    throw new RecordNotFoundException("Users");
  }
}
