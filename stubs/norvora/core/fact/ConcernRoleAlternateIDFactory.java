// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleAlternateIDFactory {

  public static norvora.core.intf.ConcernRoleAlternateID newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleAlternateID.class);
  }
}
