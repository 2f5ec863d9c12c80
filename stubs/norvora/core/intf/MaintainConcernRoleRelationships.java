// Stand-in for the host platform: the service that reads a concern role relationship.
package norvora.core.intf;

import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.core.struct.MaintainConcernRoleRelationshipKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainConcernRoleRelationships {

  MaintainConcernRoleRelationshipDetails readRelationship(MaintainConcernRoleRelationshipKey key)
    throws AppException, InformationalException;
}
