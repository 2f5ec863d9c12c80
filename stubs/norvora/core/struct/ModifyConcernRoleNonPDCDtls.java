// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ModifyConcernRoleNonPDCDtls extends Struct<ModifyConcernRoleNonPDCDtls> {

  public String concernRoleType = "";

  public Date endDate = Date.kZeroDate;

  public String sensitivity = "";

  public String statusCode = "";

  public int versionNo = 0;

  public long prefPublicOfficeID = 0L;

  public Date registrationDate = Date.kZeroDate;
}
