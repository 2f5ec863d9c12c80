// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ForeignResidencyDetails extends Struct<ForeignResidencyDetails> {

  public String comments = "";

  public long concernRoleID = 0L;

  public String countryCode = "";

  public Date endDate = Date.kZeroDate;

  public long foreignResidencyID = 0L;

  public String reasonCode = "";

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public int versionNo = 0;
}
