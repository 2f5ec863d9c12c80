// Stand-in for the host platform: the Utility entity (a utility participant), rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.UtilityDtls;
import norvora.core.struct.UtilityKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Utility {

  UtilityDtls read(UtilityKey key) throws AppException, InformationalException;

  void modify(UtilityKey key, UtilityDtls details) throws AppException, InformationalException;
}
