// Stand-in for the host platform: a struct of the host.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public final class ParticipantIDAndEvidenceTypeKey extends Struct<ParticipantIDAndEvidenceTypeKey> {

  public String evidenceType = "";

  public long participantID = 0L;
}
