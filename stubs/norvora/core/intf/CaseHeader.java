// Stand-in for the host platform: the CaseHeader entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseHeaderStatus;
import norvora.core.struct.CaseIDStartEndDateList;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.ConRoleIDStatus;
import norvora.core.struct.ReadCaseParticipantDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseHeader {

  void insert(CaseHeaderDtls caseHeaderDtls) throws AppException,
    InformationalException;

  void modifyStatus(CaseHeaderKey caseHeaderKey, CaseHeaderStatus caseHeaderStatus) throws AppException,
    InformationalException;

  CaseHeaderDtls read(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  ReadCaseParticipantDetails readCaseParticipantDetails(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  CaseHeaderDtls readCaseReferenceByCaseID(CaseSearchKey caseSearchKey) throws AppException,
    InformationalException;

  CaseTypeCode readCaseTypeCode(CaseKey caseKey) throws AppException,
    InformationalException;

  CaseHeaderDtls readStartDate(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  CaseHeaderDtls readVersionNumber(CaseHeaderKey caseHeaderKey) throws AppException,
    InformationalException;

  CaseIDStartEndDateList searchActiveCasesByConcernRoleID(ConRoleIDStatus conRoleIDStatus) throws AppException,
    InformationalException;

  CaseHeaderDtlsList searchByConcernRoleIDStatusAndType(CaseByConcernRoleIDStatusAndTypeKey caseByConcernRoleIDStatusAndTypeKey) throws AppException,
    InformationalException;
}
