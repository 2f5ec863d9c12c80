// Stand-in for the host platform: the deduction checks made before a participant's details change.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainDeductionItems {

  void checkParticipantPmtDetails(ConcernRoleID key) throws AppException,
    InformationalException;

  void checkThirdPartyActiveDeductions(ConcernRoleID key) throws AppException,
    InformationalException;
}
