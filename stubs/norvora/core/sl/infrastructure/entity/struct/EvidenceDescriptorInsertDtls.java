// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorInsertDtls extends Struct<EvidenceDescriptorInsertDtls> {

  public long caseID = 0L;

  public String changeReason = "";

  public String evidenceType = "";

  public long participantID = 0L;

  public Date receivedDate = Date.kZeroDate;
}
