// Stand-in for the host platform: the ConcernRole entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleLastWrittenRMKey;
import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface ConcernRole {

  void modifyNonPDCDetails(ConcernRoleKey concernRoleKey, ModifyConcernRoleNonPDCDtls modifyConcernRoleNonPDCDtls) throws AppException,
    InformationalException;

  void pdcInsert(ConcernRoleDtls concernRoleDtls) throws AppException,
    InformationalException;

  void pdcModify(ConcernRoleKey concernRoleKey, ConcernRoleDtls concernRoleDtls) throws AppException,
    InformationalException;

  Void read(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void read(ConcernRoleKey concernRoleKey, boolean forUpdate) throws AppException,
    InformationalException;

  Void readBankAccountAndPublicOfficeIDs(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void readByAlternateID(ConcernRoleAlternateReadKey concernRoleAlternateReadKey) throws AppException,
    InformationalException;

  Void readByAlternateID(NotFoundIndicator nfIndicator, ConcernRoleAlternateReadKey concernRoleAlternateReadKey) throws AppException,
    InformationalException;

  Void readConcernRoleNameAndAlternateID(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void readConcernRoleType(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void readPrimaryAddress(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void readPrimaryAddressAndBankAccount(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void readPrimaryAlternateID(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void readRegistrationDate(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  Void searchPDCConcernRolesByLastWritten(ConcernRoleLastWrittenRMKey concernRoleLastWrittenRMKey) throws AppException,
    InformationalException;

  Void searchPersonAndProspectPersonNoPDC() throws AppException,
    InformationalException;
}
