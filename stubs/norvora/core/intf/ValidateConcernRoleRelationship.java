// Stand-in for the host platform: the checks on concern role and relationship details.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.MaintainConcernRoleRelationshipDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ValidateConcernRoleRelationship {

  void validateConcernRoleDetails(ConcernRoleDtls details) throws AppException,
    InformationalException;

  void validateRelationship(MaintainConcernRoleRelationshipDetails details)
    throws AppException, InformationalException;

  void validateRelationshipDates(MaintainConcernRoleRelationshipDetails details)
    throws AppException, InformationalException;
}
