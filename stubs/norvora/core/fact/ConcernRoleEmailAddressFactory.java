// Stand-in for the host platform: makes the ConcernRoleEmailAddress entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleEmailAddressFactory {

  public static norvora.core.intf.ConcernRoleEmailAddress newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleEmailAddress.class);
  }
}
