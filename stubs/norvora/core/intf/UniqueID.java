// Stand-in for the host platform: unique IDs, from the table store's counter.
package norvora.core.intf;

import norvora.core.struct.UniqueIDKeySet;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface UniqueID {

  long getNextID() throws AppException, InformationalException;

  long getNextIDFromKeySet(UniqueIDKeySet keySet) throws AppException, InformationalException;
}
