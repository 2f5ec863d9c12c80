// Stand-in for the host platform: makes the ConcernRole entity; the searches of ConcernRoleSearches run there.
package norvora.core.fact;

import norvora.core.impl.ConcernRoleSearches;
import norvora.util.persistence.HostEntities;

public final class ConcernRoleFactory {

  public static norvora.core.intf.ConcernRole newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRole.class, new ConcernRoleSearches());
  }
}
