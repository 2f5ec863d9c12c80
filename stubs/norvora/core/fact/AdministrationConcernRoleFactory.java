// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class AdministrationConcernRoleFactory {

  public static norvora.core.intf.AdministrationConcernRole newInstance() {
    return HostEntities.newInstance(norvora.core.intf.AdministrationConcernRole.class);
  }
}
