// Stand-in for the host platform: the users known to the sign-in service.
package norvora.core.intf;

import norvora.core.struct.UsersDtls;
import norvora.core.struct.UsersKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Users {

  UsersDtls read(UsersKey key) throws AppException, InformationalException;
}
