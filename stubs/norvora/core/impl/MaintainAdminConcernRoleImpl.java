// Stand-in for the host platform: records a concern role's owner as an AdministrationConcernRole row.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainAdminConcernRole;
import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.util.dataaccess.TableStore;

public class MaintainAdminConcernRoleImpl implements MaintainAdminConcernRole {

  static final String kTable = "AdministrationConcernRole";

  /** Stores the details for the key's concern role, with a new ID and the normal status. */
  @Override
  public void createConcernRoleOwner(MaintainAdminConcernRoleKey key,
    AdminConcernRoleDetails details) {
    insert(key, details);
  }

  static void insert(MaintainAdminConcernRoleKey key, AdminConcernRoleDetails details) {
    details.concernRoleID = key.concernRoleID;
    if (details.statusCode.isEmpty()) {
      details.statusCode = RECORDSTATUS.NORMAL;
    }
    details.administrationConcernRoleID = 0L;
    TableStore.insert(kTable, details, "administrationConcernRoleID");
  }
}
