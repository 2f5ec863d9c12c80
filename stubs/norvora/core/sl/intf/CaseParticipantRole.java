// Stand-in for the host platform: the service that keeps the roles participants play on cases.
package norvora.core.sl.intf;

import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.struct.CancelClientKey;
import norvora.core.sl.struct.CaseIDTypeAndStatusKey;
import norvora.core.sl.struct.CaseParticipantRoleDetails;
import norvora.core.sl.struct.CaseParticipantRoleIDAndNameDtlsList;
import norvora.core.sl.struct.RedetermineTranslatorStruct;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseParticipantRole {

  void insertCaseParticipantRole(CaseParticipantRoleDetails details) throws AppException,
    InformationalException;

  void cancelCaseParticipantRole(CancelClientKey key) throws AppException,
    InformationalException;

  CaseParticipantRoleIDAndNameDtlsList listCaseParticipantRolesByTypeCaseIDAndStatus(
    CaseIDTypeAndStatusKey key) throws AppException, InformationalException;

  CaseParticipantRoleDtls readCaseIDandParticipantID(CaseParticipantRoleKey key)
    throws AppException, InformationalException;

  void redetermineTranslator(RedetermineTranslatorStruct key) throws AppException,
    InformationalException;
}
