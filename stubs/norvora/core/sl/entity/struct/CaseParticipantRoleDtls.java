// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class CaseParticipantRoleDtls extends Struct<CaseParticipantRoleDtls> {

  public long caseID = 0L;

  public Date fromDate = Date.kZeroDate;

  public long participantRoleID = 0L;

  public String typeCode = "";
  public long caseParticipantRoleID = 0L;

  public String recordStatus = "";

  public Date toDate = Date.kZeroDate;
}
