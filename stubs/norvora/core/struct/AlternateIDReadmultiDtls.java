// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.core.intf.ConcernRoleAlternateID;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class AlternateIDReadmultiDtls extends Struct<AlternateIDReadmultiDtls> {

  public String alternateID = "";

  public long concernRoleAlternateID = 0L;

  public Date startDate = Date.kZeroDate;

  public String typeCode = "";

  public Date endDate = Date.kZeroDate;
}
