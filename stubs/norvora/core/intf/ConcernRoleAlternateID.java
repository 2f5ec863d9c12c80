// Stand-in for the host platform: the ConcernRoleAlternateID entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AlternateIDTypeCodeKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleAlternateIDKeyStruct1;
import norvora.core.struct.ConcernRoleAlternateIDRMKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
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

  Void read(ConcernRoleAlternateIDKey concernRoleAlternateIDKey) throws AppException,
    InformationalException;

  Void read(ConcernRoleAlternateIDKey concernRoleAlternateIDKey, boolean forUpdate) throws AppException,
    InformationalException;

  Void readByAltIDTypeCode(AlternateIDTypeCodeKey alternateIDTypeCodeKey) throws AppException,
    InformationalException;

  Void readByConcernRoleIDAndType(NotFoundIndicator nfIndicator, ConcernRoleAlternateIDKeyStruct1 concernRoleAlternateIDKeyStruct1) throws AppException,
    InformationalException;

  Void readForAltID(SearchForAltIDKey searchForAltIDKey) throws AppException,
    InformationalException;

  Void searchByCRTypeAltIDAndType(SearchCRTypeAltIDType searchCRTypeAltIDType) throws AppException,
    InformationalException;

  Void searchByConcernAltIDAndType(SearchForAltIDTypeKey searchForAltIDTypeKey) throws AppException,
    InformationalException;

  Void searchByConcernRole(ConcernRoleAlternateIDRMKey concernRoleAlternateIDRMKey) throws AppException,
    InformationalException;

  Void searchByConcernRoleIDAndStatus(ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey) throws AppException,
    InformationalException;

  Void searchByReferenceNumber(AlternateIDTypeCodeKey alternateIDTypeCodeKey) throws AppException,
    InformationalException;
}
