// Stand-in for the host platform: a case, an evidence type, the earliest received date and a limit.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CaseIDEvdTypeAndDateRange extends Struct<CaseIDEvdTypeAndDateRange> {

  public long caseID = 0L;

  public Date dateRange = Date.kZeroDate;

  public String evidenceType = "";

  public int typeLimit = 0;
}
