// Stand-in for the host platform: the service that assigns users to cases.
package norvora.core.sl.intf;

import norvora.core.sl.entity.struct.OrgObjectLinkDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseUserRole {

  void createOwner(CaseHeaderKey key, OrgObjectLinkDtls ownerDtls) throws AppException,
    InformationalException;
}
