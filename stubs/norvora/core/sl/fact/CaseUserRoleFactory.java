// Stand-in for the host platform: TODO.
package norvora.core.sl.fact;

import norvora.util.persistence.HostEntities;

public final class CaseUserRoleFactory {

  public static norvora.core.sl.intf.CaseUserRole newInstance() {
    return HostEntities.newInstance(norvora.core.sl.intf.CaseUserRole.class);
  }
}
