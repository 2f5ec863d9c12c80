// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CaseUserRoleDtls extends Struct<CaseUserRoleDtls> {

  public long caseUserRoleID = 0L;

  public long caseID = 0L;

  public String orgObjectType = "";

  public String userName = "";

  public Date fromDate = Date.kZeroDate;
}
