// Stand-in for the host platform: the descriptor of an evidence record as readEvidence gives it.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorReadDtls extends Struct<EvidenceDescriptorReadDtls> {

  public long caseID = 0L;

  public String changeReason = "";

  public long correctionSetID = 0L;

  public Date effectiveFrom = Date.kZeroDate;

  public long evidenceDescriptorID = 0L;

  public String evidenceType = "";

  public boolean externalSourceCaseInd = false;

  public boolean newInd = false;

  public long participantID = 0L;

  public boolean pendingRemovalInd = false;

  public boolean readOnlyInd = false;

  public Date receivedDate = Date.kZeroDate;

  public long relatedID = 0L;

  public boolean sharedInd = false;

  public long sharedInstanceID = 0L;

  public boolean sharedUnchangedInd = false;

  public long sourceCaseID = 0L;

  public String statusCode = "";

  public long successionID = 0L;
}
