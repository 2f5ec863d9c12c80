// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainAdminConcernRoleAssistantFactory {

  public static norvora.core.intf.MaintainAdminConcernRoleAssistant newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainAdminConcernRoleAssistant.class);
  }
}
