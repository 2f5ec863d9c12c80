// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRoleEmailAddressDtls extends Struct<ConcernRoleEmailAddressDtls> {

  public long concernRoleEmailAddressID = 0L;

  public long concernRoleID = 0L;

  public long emailAddressID = 0L;

  public Date startDate = Date.kZeroDate;

  public String typeCode = "";

  public int versionNo = 0;
}
