// Stand-in for the host platform: the AdministrationConcernRole entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.GetCurrentOwnerKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface AdministrationConcernRole {

  Void searchCurrentAdministrator(GetCurrentOwnerKey getCurrentOwnerKey) throws AppException,
    InformationalException;

  Void searchCurrentOwner(GetCurrentOwnerKey getCurrentOwnerKey) throws AppException,
    InformationalException;
}
