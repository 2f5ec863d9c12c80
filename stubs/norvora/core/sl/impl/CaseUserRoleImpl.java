// Stand-in for the host platform: records a case's owner as a row of table "CaseUserRole".
package norvora.core.sl.impl;

import norvora.codetable.ORGOBJECTTYPE;
import norvora.core.sl.entity.struct.CaseUserRoleDtls;
import norvora.core.sl.entity.struct.OrgObjectLinkDtls;
import norvora.core.sl.intf.CaseUserRole;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;

public class CaseUserRoleImpl implements CaseUserRole {

  /** Owner details without a user make the program user the owner, from today. */
  @Override
  public void createOwner(CaseHeaderKey key, OrgObjectLinkDtls ownerDtls) {
    CaseUserRoleDtls role = new CaseUserRoleDtls();
    role.assign(ownerDtls);
    role.caseID = key.caseID;
    if (role.userName.isEmpty()) {
      role.userName = TransactionInfo.getProgramUser();
    }
    if (role.orgObjectType.isEmpty()) {
      role.orgObjectType = ORGOBJECTTYPE.USER;
    }
    role.fromDate = Date.getCurrentDate();
    TableStore.insert("CaseUserRole", role, "caseUserRoleID");
  }
}
