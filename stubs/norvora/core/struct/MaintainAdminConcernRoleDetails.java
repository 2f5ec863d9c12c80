// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class MaintainAdminConcernRoleDetails extends Struct<MaintainAdminConcernRoleDetails> {

  public long administrationConcernRoleID = 0L;

  public long concernRoleID = 0L;

  public Date endDate = Date.kZeroDate;

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public String typeCode = "";

  public String userName = "";

  public int versionNo = 0;
}
