// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class ParticipantRoleIDConcRoleBankAccIDTypeStatusKey extends Struct<ParticipantRoleIDConcRoleBankAccIDTypeStatusKey> {

  public long concernRoleBankAccountID = 0L;

  public String destinationType = "";

  public long participantRoleID = 0L;

  public String statusCode = "";
}
