// Stand-in for the host platform: the ConcernRoleAddress entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AddressForConcernRoleKey;
import norvora.core.struct.AddressReadMultiDtlsList;
import norvora.core.struct.AddressReadMultiKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.sl.infrastructure.impl.ParticipantEvidenceInterface;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface ConcernRoleAddress extends ParticipantEvidenceInterface {

  void pdcInsert(ConcernRoleAddressDtls concernRoleAddressDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRoleAddressKey concernRoleAddressKey, ConcernRoleAddressDtls concernRoleAddressDtls) throws AppException,
    InformationalException;

  void pdcRemove(ConcernRoleAddressKey concernRoleAddressKey) throws AppException,
    InformationalException;

  ConcernRoleAddressDtls read(ConcernRoleAddressKey concernRoleAddressKey) throws AppException,
    InformationalException;

  ConcernRoleAddressDtls read(ConcernRoleAddressKey concernRoleAddressKey, boolean forUpdate) throws AppException,
    InformationalException;

  ConcernRoleAddressDtls read(NotFoundIndicator nfIndicator, ConcernRoleAddressKey concernRoleAddressKey) throws AppException,
    InformationalException;

  ConcernRoleAddressDtls readAddressForConcernRole(AddressForConcernRoleKey addressForConcernRoleKey) throws AppException,
    InformationalException;

  void remove(ConcernRoleAddressKey concernRoleAddressKey) throws AppException,
    InformationalException;

  AddressReadMultiDtlsList searchAddressesByConcernRole(AddressReadMultiKey addressReadMultiKey) throws AppException,
    InformationalException;

  AddressReadMultiDtlsList searchAddressesByConcernRoleIDAndStatus(ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey) throws AppException,
    InformationalException;
}
