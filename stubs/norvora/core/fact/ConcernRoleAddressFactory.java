// Stand-in for the host platform: makes the ConcernRoleAddress entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleAddressFactory {

  public static norvora.core.intf.ConcernRoleAddress newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleAddress.class);
  }
}
