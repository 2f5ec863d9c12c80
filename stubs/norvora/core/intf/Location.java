// Stand-in for the host platform: the Location entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.LocationDtls;
import norvora.core.struct.LocationKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Location {

  LocationDtls read(LocationKey locationKey) throws AppException,
    InformationalException;
}
