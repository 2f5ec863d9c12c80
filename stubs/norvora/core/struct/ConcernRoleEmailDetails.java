// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.core.intf.EmailAddress;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRoleEmailDetails extends Struct<ConcernRoleEmailDetails> {

  public long concernRoleID = 0L;

  public String emailAddress = "";

  public Date startDate = Date.kZeroDate;

  public String typeCode = "";
}
