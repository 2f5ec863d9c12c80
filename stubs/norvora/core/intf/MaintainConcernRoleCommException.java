// Stand-in for the host platform: the service that keeps a concern role's communication exceptions.
package norvora.core.intf;

import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.ReadConcernRoleCommExcKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainConcernRoleCommException {

  void createCommException(MaintainCommExceptionKey key, CommExceptionDetails details)
    throws AppException, InformationalException;

  void modifyCommException(MaintainCommExceptionKey key, CommExceptionDetails details)
    throws AppException, InformationalException;

  CommExceptionDetails readCommException(ReadConcernRoleCommExcKey key) throws AppException,
    InformationalException;
}
