// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainConcernRoleCommFactory {

  public static norvora.core.intf.MaintainConcernRoleComm newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainConcernRoleComm.class);
  }
}
