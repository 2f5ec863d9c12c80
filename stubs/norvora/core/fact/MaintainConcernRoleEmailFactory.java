// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainConcernRoleEmailFactory {

  public static norvora.core.intf.MaintainConcernRoleEmail newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainConcernRoleEmail.class);
  }
}
