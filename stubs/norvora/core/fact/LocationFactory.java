// Stand-in for the host platform: makes the Location entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class LocationFactory {

  public static norvora.core.intf.Location newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Location.class);
  }
}
