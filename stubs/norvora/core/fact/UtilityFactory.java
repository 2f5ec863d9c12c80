// Stand-in for the host platform: gives the Utility entity, a proxy on the table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class UtilityFactory {

  public static norvora.core.intf.Utility newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Utility.class);
  }
}
