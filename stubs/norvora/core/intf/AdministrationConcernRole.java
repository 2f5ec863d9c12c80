// Stand-in for the host platform: the AdministrationConcernRole entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AdminConcernRoleRMDetailsList;
import norvora.core.struct.GetCurrentOwnerKey;
import norvora.core.struct.MaintainAdminConcernRoleRMDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface AdministrationConcernRole {

  AdminConcernRoleRMDetailsList searchCurrentAdministrator(GetCurrentOwnerKey getCurrentOwnerKey) throws AppException,
    InformationalException;

  MaintainAdminConcernRoleRMDtlsList searchCurrentOwner(GetCurrentOwnerKey getCurrentOwnerKey) throws AppException,
    InformationalException;
}
