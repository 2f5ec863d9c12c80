// Stand-in for the host platform: makes the ConcernRolePhoneNumber entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRolePhoneNumberFactory {

  public static norvora.core.intf.ConcernRolePhoneNumber newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRolePhoneNumber.class);
  }
}
