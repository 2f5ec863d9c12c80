// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public final class ParticipantIDEvidenceTypeStatusesKey extends Struct<ParticipantIDEvidenceTypeStatusesKey> {

  public String evidenceType = "";

  public long participantID = 0L;

  public String statusCode1 = "";

  public String statusCode2 = "";
}
