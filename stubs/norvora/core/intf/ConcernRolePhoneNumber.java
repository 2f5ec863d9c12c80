// Stand-in for the host platform: the ConcernRolePhoneNumber entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ConcernRolePhoneNumberDtlsList;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.core.struct.PhoneForConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ConcernRolePhoneNumber {

  void insert(ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls) throws AppException,
    InformationalException;

  void modify(ConcernRolePhoneNumberKey concernRolePhoneNumberKey, ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls) throws AppException,
    InformationalException;

  void pdcInsert(ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRolePhoneNumberKey concernRolePhoneNumberKey, ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls) throws AppException,
    InformationalException;

  ConcernRolePhoneNumberDtls read(ConcernRolePhoneNumberKey concernRolePhoneNumberKey) throws AppException,
    InformationalException;

  ConcernRolePhoneNumberDtls readPhoneForConcernRole(PhoneForConcernRoleKey phoneForConcernRoleKey) throws AppException,
    InformationalException;

  ConcernRolePhoneNumberDtlsList searchByConcernRole(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;
}
