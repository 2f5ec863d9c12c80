// Stand-in for the host platform: TODO.
package norvora.core.sl.fact;

import norvora.util.persistence.HostEntities;

public final class ClientMergeFactory {

  public static norvora.core.sl.intf.ClientMerge newInstance() {
    return HostEntities.newInstance(norvora.core.sl.intf.ClientMerge.class);
  }
}
