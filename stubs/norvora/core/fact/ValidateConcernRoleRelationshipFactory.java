// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ValidateConcernRoleRelationshipFactory {

  public static norvora.core.intf.ValidateConcernRoleRelationship newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ValidateConcernRoleRelationship.class);
  }
}
