// Stand-in for the host platform: the checks on a concern role email address.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ValidateConcernRoleEmail {

  void validateConcernRoleEmail(ConcernRoleEmailDetails details) throws AppException,
    InformationalException;
}
