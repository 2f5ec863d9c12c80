// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class GetCurrentOwnerKey extends Struct<GetCurrentOwnerKey> {

  public long concernRoleID = 0L;

  public Date currentDate = Date.kZeroDate;
}
