// Stand-in for the host platform: the ConcernRoleAlternateID entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDDtlsStruct1;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleAlternateIDKeyStruct1;
import norvora.core.struct.ConcernRoleAlternateIDRMKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.DupConcernRoleAltIDDetailsList;
import norvora.core.struct.SearchByReferenceNumberDtlsList;
import norvora.core.struct.SearchCRTypeAltIDType;
import norvora.core.struct.SearchForAltIDKey;
import norvora.core.struct.SearchForAltIDTypeKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface ConcernRoleAlternateID {

  void pdcInsert(ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRoleAlternateIDKey concernRoleAlternateIDKey, ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls) throws AppException,
    InformationalException;

  ConcernRoleAlternateIDDtls read(ConcernRoleAlternateIDKey concernRoleAlternateIDKey) throws AppException,
    InformationalException;

  ConcernRoleAlternateIDDtls read(ConcernRoleAlternateIDKey concernRoleAlternateIDKey, boolean forUpdate) throws AppException,
    InformationalException;

  ConcernRoleAlternateIDDtls readByAltIDTypeCode(AlternateIDTypeCodeKey alternateIDTypeCodeKey) throws AppException,
    InformationalException;

  ConcernRoleAlternateIDDtlsStruct1 readByConcernRoleIDAndType(NotFoundIndicator nfIndicator, ConcernRoleAlternateIDKeyStruct1 concernRoleAlternateIDKeyStruct1) throws AppException,
    InformationalException;

  ConcernRoleAlternateIDDtls readForAltID(SearchForAltIDKey searchForAltIDKey) throws AppException,
    InformationalException;

  DupConcernRoleAltIDDetailsList searchByCRTypeAltIDAndType(SearchCRTypeAltIDType searchCRTypeAltIDType) throws AppException,
    InformationalException;

  DupConcernRoleAltIDDetailsList searchByConcernAltIDAndType(SearchForAltIDTypeKey searchForAltIDTypeKey) throws AppException,
    InformationalException;

  AlternateIDReadmultiDtlsList searchByConcernRole(ConcernRoleAlternateIDRMKey concernRoleAlternateIDRMKey) throws AppException,
    InformationalException;

  AlternateIDReadmultiDtlsList searchByConcernRoleIDAndStatus(ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey) throws AppException,
    InformationalException;

  SearchByReferenceNumberDtlsList searchByReferenceNumber(AlternateIDTypeCodeKey alternateIDTypeCodeKey) throws AppException,
    InformationalException;
}
