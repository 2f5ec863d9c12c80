// Stand-in for the host platform: a person, an evidence type, the earliest received date and a limit.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class SearchParticipantEvidenceByRangeKey
  extends Struct<SearchParticipantEvidenceByRangeKey> {

  public long concernRoleID = 0L;

  public Date dateRange = Date.kZeroDate;

  public String evidenceTypeCode = "";

  public int typeLimit = 0;
}
