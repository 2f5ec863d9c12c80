// Stand-in for the host platform: makes the AdministrationConcernRole entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class AdministrationConcernRoleFactory {

  public static norvora.core.intf.AdministrationConcernRole newInstance() {
    return HostEntities.newInstance(norvora.core.intf.AdministrationConcernRole.class);
  }
}
