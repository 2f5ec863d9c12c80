// Stand-in for the host platform: the CaseHeader entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.facade.infrastructure.struct.CaseKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseHeaderStatus;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConRoleIDStatus;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseHeader {

  void insert(CaseHeaderDtls caseHeaderDtls) throws AppException,
    InformationalException;

  void modifyStatus(CaseHeaderKey caseHeaderKey, CaseHeaderStatus caseHeaderStatus) throws AppException,
    InformationalException;

  Void read(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  Void readCaseParticipantDetails(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  Void readCaseReferenceByCaseID(CaseSearchKey caseSearchKey) throws AppException,
    InformationalException;

  Void readCaseTypeCode(CaseKey caseKey) throws AppException,
    InformationalException;

  Void readCaseTypeCode(CaseKey caseKey) throws AppException,
    InformationalException;

  Void readStartDate(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  Void readVersionNumber(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  Void searchActiveCasesByConcernRoleID(ConRoleIDStatus conRoleIDStatus) throws AppException,
    InformationalException;

  Void searchByConcernRoleIDStatusAndType(CaseByConcernRoleIDStatusAndTypeKey caseByConcernRoleIDStatusAndTypeKey) throws AppException,
    InformationalException;
}
