// Stand-in for the host platform: the service that closes and adds a concern role's administrators.
package norvora.core.intf;

import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainAdminConcernRoleAssistant {

  void closeExistingOwner(MaintainAdminConcernRoleKey key) throws AppException,
    InformationalException;

  void insertConcernRoleAdministrator(MaintainAdminConcernRoleKey key,
    AdminConcernRoleDetails details) throws AppException, InformationalException;
}
