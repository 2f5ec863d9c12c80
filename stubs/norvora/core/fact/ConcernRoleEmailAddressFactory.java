// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleEmailAddressFactory {

  public static norvora.core.intf.ConcernRoleEmailAddress newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleEmailAddress.class);
  }
}
