// Stand-in for the host platform: the evidence issues of a case.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceIssuesDetailsList extends Struct<EvidenceIssuesDetailsList> {

  public final ValueList<EvidenceIssueDetails> dtls =
    new ValueList<EvidenceIssueDetails>(EvidenceIssueDetails.class);
}
