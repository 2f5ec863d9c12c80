// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.struct;

import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.util.type.struct.Struct;

public final class CaseParticipantRoleDetails extends Struct<CaseParticipantRoleDetails> {

  public final CaseParticipantRoleDtls dtls = new CaseParticipantRoleDtls();
}
