// Stand-in for the host platform: one evidence issue recorded against a case.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceIssueDetails extends Struct<EvidenceIssueDetails> {

  public long caseID = 0L;

  public String issue = "";
}
