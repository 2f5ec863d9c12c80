// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CitizenshipDetails extends Struct<CitizenshipDetails> {

  public long citizenshipID = 0L;

  public String comments = "";

  public long concernRoleID = 0L;

  public String countryCode = "";

  public Date fromDate = Date.kZeroDate;

  public String reasonCode = "";

  public String statusCode = "";

  public Date toDate = Date.kZeroDate;

  public int versionNo = 0;
}
