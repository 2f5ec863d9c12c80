// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleFactory {

  public static norvora.core.intf.ConcernRole newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRole.class);
  }
}
