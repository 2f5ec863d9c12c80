// Stand-in for the host platform: the service that adds a concern role's email addresses.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.core.struct.MaintainEmailKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainConcernRoleEmail {

  void createEmailAddress(MaintainEmailKey key, ConcernRoleEmailDetails details)
    throws AppException, InformationalException;
}
