// Stand-in for the host platform: the CaseNomineeDestination entity, rows kept in the in-memory table store.
package norvora.core.sl.entity.intf;

import norvora.core.sl.entity.struct.CaseNomineeDestinationDtls;
import norvora.core.sl.entity.struct.CaseNomineeDestinationKey;
import norvora.core.sl.entity.struct.NomineeDestinationIDCaseIDNomineeIDDtlsList;
import norvora.core.sl.entity.struct.ParticipantRoleIDConcRoleBankAccIDTypeStatusKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseNomineeDestination {

  void modify(CaseNomineeDestinationKey caseNomineeDestinationKey, CaseNomineeDestinationDtls caseNomineeDestinationDtls) throws AppException,
    InformationalException;

  CaseNomineeDestinationDtls read(CaseNomineeDestinationKey caseNomineeDestinationKey) throws AppException,
    InformationalException;

  NomineeDestinationIDCaseIDNomineeIDDtlsList searchByParticipantIDConcRoleBankAccIDTypeStatus(ParticipantRoleIDConcRoleBankAccIDTypeStatusKey participantRoleIDConcRoleBankAccIDTypeStatusKey) throws AppException,
    InformationalException;
}
