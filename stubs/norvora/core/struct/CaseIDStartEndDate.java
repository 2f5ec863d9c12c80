// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CaseIDStartEndDate extends Struct<CaseIDStartEndDate> {

  public long caseID = 0L;
  public Date startDate = Date.kZeroDate;
  public Date endDate = Date.kZeroDate;
}
