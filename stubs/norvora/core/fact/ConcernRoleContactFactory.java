// Stand-in for the host platform: makes the ConcernRoleContact entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleContactFactory {

  public static norvora.core.intf.ConcernRoleContact newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleContact.class);
  }
}
