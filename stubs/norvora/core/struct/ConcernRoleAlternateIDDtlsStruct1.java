// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRoleAlternateIDDtlsStruct1 extends Struct<ConcernRoleAlternateIDDtlsStruct1> {

  public String comments = "";

  public long concernRoleAlternateID = 0L;

  public Date endDate = Date.kZeroDate;

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public String typeCode = "";
}
