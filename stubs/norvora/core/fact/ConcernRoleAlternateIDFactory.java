// Stand-in for the host platform: makes the ConcernRoleAlternateID entity; the searches of AlternateIDDuplicateSearch run there.
package norvora.core.fact;

import norvora.core.impl.AlternateIDDuplicateSearch;
import norvora.util.persistence.HostEntities;

public final class ConcernRoleAlternateIDFactory {

  public static norvora.core.intf.ConcernRoleAlternateID newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleAlternateID.class, new AlternateIDDuplicateSearch());
  }
}
