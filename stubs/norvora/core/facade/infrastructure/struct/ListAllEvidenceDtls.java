// Stand-in for the host platform: evidence summaries of a case, and whether a limit cut the list.
package norvora.core.facade.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class ListAllEvidenceDtls extends Struct<ListAllEvidenceDtls> {

  public final EvidenceParticipantDtlsList evidenceParticipantDtlsList =
    new EvidenceParticipantDtlsList();

  public boolean moreRecordsAvailable = false;
}
