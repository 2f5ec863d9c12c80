// Stand-in for the host platform: the ConcernRoleEmailAddress entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailAddressDtlsList;
import norvora.core.struct.ConcernRoleEmailAddressKey;
import norvora.core.struct.ConcernRoleEmailRMKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.EmailRMDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface ConcernRoleEmailAddress {

  void insert(ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls) throws AppException,
    InformationalException;

  void modify(ConcernRoleEmailAddressKey concernRoleEmailAddressKey, ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls) throws AppException,
    InformationalException;

  void pdcInsert(ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRoleEmailAddressKey concernRoleEmailAddressKey, ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls) throws AppException,
    InformationalException;

  ConcernRoleEmailAddressDtls read(ConcernRoleEmailAddressKey concernRoleEmailAddressKey) throws AppException,
    InformationalException;

  ConcernRoleEmailAddressDtls read(NotFoundIndicator nfIndicator, ConcernRoleEmailAddressKey concernRoleEmailAddressKey) throws AppException,
    InformationalException;

  ConcernRoleEmailAddressDtlsList searchByConcernRole(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  EmailRMDtlsList searchEmailsByConcernRole(ConcernRoleEmailRMKey concernRoleEmailRMKey) throws AppException,
    InformationalException;
}
