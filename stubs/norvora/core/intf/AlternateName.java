// Stand-in for the host platform: the AlternateName entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameDtlsList;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.AlternateNameReadByTypeKey;
import norvora.core.struct.AlternateNameReadMultiKey;
import norvora.core.struct.AlternateNameReadMultiStatusStruct;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface AlternateName {

  void insert(AlternateNameDtls alternateNameDtls) throws AppException,
    InformationalException;

  void modify(AlternateNameKey alternateNameKey, AlternateNameDtls alternateNameDtls) throws AppException,
    InformationalException;

  void pdcInsert(AlternateNameDtls alternateNameDtls) throws AppException,
    InformationalException;

  void pdcModify(AlternateNameKey alternateNameKey, AlternateNameDtls alternateNameDtls) throws AppException,
    InformationalException;

  AlternateNameDtls read(AlternateNameKey alternateNameKey) throws AppException,
    InformationalException;

  AlternateNameDtls read(AlternateNameKey alternateNameKey, boolean forUpdate) throws AppException,
    InformationalException;

  AlternateNameDtls readByType(AlternateNameReadByTypeKey alternateNameReadByTypeKey) throws AppException,
    InformationalException;

  NameReadMultiDtlsList searchActiveByConcernRole(AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct) throws AppException,
    InformationalException;

  NameReadMultiDtlsList searchByConcernRole(AlternateNameReadMultiKey alternateNameReadMultiKey) throws AppException,
    InformationalException;

  AlternateNameDtlsList searchByType(AlternateNameReadByTypeKey alternateNameReadByTypeKey) throws AppException,
    InformationalException;
}
