// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ValidateConcernRoleEmailFactory {

  public static norvora.core.intf.ValidateConcernRoleEmail newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ValidateConcernRoleEmail.class);
  }
}
