// Stand-in for the host platform: the service that changes a person's name.
package norvora.core.intf;

import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.MaintainConcernRoleKey;
import norvora.core.struct.PersonModifyDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainPersonAssistant {

  void modifyPersonName(MaintainConcernRoleKey key, AlternateNameKey nameKey,
    PersonModifyDtls details) throws AppException, InformationalException;
}
