// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainConcernRoleCommExceptionFactory {

  public static norvora.core.intf.MaintainConcernRoleCommException newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainConcernRoleCommException.class);
  }
}
