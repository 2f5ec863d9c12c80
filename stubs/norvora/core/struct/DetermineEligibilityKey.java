// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class DetermineEligibilityKey extends Struct<DetermineEligibilityKey> {

  public long caseID = 0L;

  public Date fromDate = Date.kZeroDate;

  public Date toDate = Date.kZeroDate;
}
