// Stand-in for the host platform: a list of evidence summaries.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceParticipantDtlsList extends Struct<EvidenceParticipantDtlsList> {

  public final ValueList<EvidenceParticipantDtls> dtls =
    new ValueList<EvidenceParticipantDtls>(EvidenceParticipantDtls.class);
}
