// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class CaseParticipantRoleNameDetails extends Struct<CaseParticipantRoleNameDetails> {

  public long caseParticipantRoleID = 0L;

  public long participantRoleID = 0L;
}
