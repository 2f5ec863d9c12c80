// Stand-in for the host platform: the CaseParticipantRole entity, rows kept in the in-memory table store.
package norvora.core.sl.entity.intf;

import norvora.core.sl.entity.struct.CaseIDTypeCodeKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.struct.CaseParticipantRoleDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseParticipantRole {

  void insert(CaseParticipantRoleDtls caseParticipantRoleDtls) throws AppException,
    InformationalException;

  CaseParticipantRoleDtls read(CaseParticipantRoleKey caseParticipantRoleKey) throws AppException,
    InformationalException;

  CaseParticipantRoleDetails readByCaseIDAndTypeCode(CaseIDTypeCodeKey key)
    throws AppException, InformationalException;
}
