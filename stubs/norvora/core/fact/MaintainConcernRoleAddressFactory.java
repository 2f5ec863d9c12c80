// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainConcernRoleAddressFactory {

  public static norvora.core.intf.MaintainConcernRoleAddress newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainConcernRoleAddress.class);
  }
}
