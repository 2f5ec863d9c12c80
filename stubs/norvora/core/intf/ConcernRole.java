// Stand-in for the host platform: the ConcernRole entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.BankAccountAndPublicOfficeDetails;
import norvora.core.struct.ConcernPrimaryAlternateID;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleKeyList;
import norvora.core.struct.ConcernRoleLastWrittenRMKey;
import norvora.core.struct.ConcernRoleNameAndAlternateID;
import norvora.core.struct.ConcernRoleTypeDetails;
import norvora.core.struct.ModifyConcernRoleNonPDCDtls;
import norvora.core.struct.PrimaryAddressAndBankAccountDetails;
import norvora.core.struct.PrimaryAddressDetails;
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

  ConcernRoleDtls read(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  ConcernRoleDtls read(ConcernRoleKey concernRoleKey, boolean forUpdate) throws AppException,
    InformationalException;

  BankAccountAndPublicOfficeDetails readBankAccountAndPublicOfficeIDs(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  ConcernRoleDtls readByAlternateID(ConcernRoleAlternateReadKey concernRoleAlternateReadKey) throws AppException,
    InformationalException;

  ConcernRoleDtls readByAlternateID(NotFoundIndicator nfIndicator, ConcernRoleAlternateReadKey concernRoleAlternateReadKey) throws AppException,
    InformationalException;

  ConcernRoleNameAndAlternateID readConcernRoleNameAndAlternateID(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  ConcernRoleTypeDetails readConcernRoleType(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  PrimaryAddressDetails readPrimaryAddress(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  PrimaryAddressAndBankAccountDetails readPrimaryAddressAndBankAccount(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  ConcernPrimaryAlternateID readPrimaryAlternateID(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  ConcernRoleDtls readRegistrationDate(ConcernRoleKey concernRoleKey) throws AppException,
    InformationalException;

  ConcernRoleKeyList searchPDCConcernRolesByLastWritten(ConcernRoleLastWrittenRMKey concernRoleLastWrittenRMKey) throws AppException,
    InformationalException;

  ConcernRoleKeyList searchPersonAndProspectPersonNoPDC() throws AppException,
    InformationalException;
}
