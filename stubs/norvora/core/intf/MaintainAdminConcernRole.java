// Stand-in for the host platform: the service that records a concern role's owner.
package norvora.core.intf;

import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainAdminConcernRole {

  void createConcernRoleOwner(MaintainAdminConcernRoleKey key, AdminConcernRoleDetails details)
    throws AppException, InformationalException;
}
