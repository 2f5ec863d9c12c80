// Stand-in for the host platform: ends the concern role's current AdministrationConcernRole rows and adds new ones.
package norvora.core.impl;

import norvora.core.intf.MaintainAdminConcernRoleAssistant;
import norvora.core.struct.AdminConcernRoleDetails;
import norvora.core.struct.AdministrationConcernRoleKey;
import norvora.core.struct.MaintainAdminConcernRoleKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.type.Date;

public class MaintainAdminConcernRoleAssistantImpl implements MaintainAdminConcernRoleAssistant {

  /** Every row of the concern role without an end date ends today. */
  @Override
  public void closeExistingOwner(MaintainAdminConcernRoleKey key) {
    for (AdminConcernRoleDetails row : TableStore.find(MaintainAdminConcernRoleImpl.kTable, key,
      AdminConcernRoleDetails.class)) {
      if (row.endDate.isZero()) {
        row.endDate = Date.getCurrentDate();
        TableStore.modify(MaintainAdminConcernRoleImpl.kTable,
          idKey(row.administrationConcernRoleID), row);
      }
    }
  }

  @Override
  public void insertConcernRoleAdministrator(MaintainAdminConcernRoleKey key,
    AdminConcernRoleDetails details) {
    MaintainAdminConcernRoleImpl.insert(key, details);
  }

  private static AdministrationConcernRoleKey idKey(long administrationConcernRoleID) {
    AdministrationConcernRoleKey k = new AdministrationConcernRoleKey();
    k.administrationConcernRoleID = administrationConcernRoleID;
    return k;
  }
}
