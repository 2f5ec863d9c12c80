// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class SearchByConcernRoleDateRangeKey extends Struct<SearchByConcernRoleDateRangeKey> {

  public String communicationStatus = "";

  public long concernRoleID = 0L;

  public Date endDate = Date.kZeroDate;

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";
}
