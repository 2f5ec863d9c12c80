// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class UniqueIDFactory {

  public static norvora.core.intf.UniqueID newInstance() {
    return HostEntities.newInstance(norvora.core.intf.UniqueID.class);
  }
}
