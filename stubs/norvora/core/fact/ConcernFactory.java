// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernFactory {

  public static norvora.core.intf.Concern newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Concern.class);
  }
}
