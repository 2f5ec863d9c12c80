// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRolePhoneNumberDtls extends Struct<ConcernRolePhoneNumberDtls> {

  public long concernRoleID = 0L;

  public long concernRolePhoneNumberID = 0L;

  public Date endDate = Date.kZeroDate;

  public long phoneNumberID = 0L;

  public Date startDate = Date.kZeroDate;

  public String typeCode = "";
}
