// Stand-in for the host platform: makes the Concern entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernFactory {

  public static norvora.core.intf.Concern newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Concern.class);
  }
}
