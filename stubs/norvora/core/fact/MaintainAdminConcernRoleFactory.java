// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainAdminConcernRoleFactory {

  public static norvora.core.intf.MaintainAdminConcernRole newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainAdminConcernRole.class);
  }
}
