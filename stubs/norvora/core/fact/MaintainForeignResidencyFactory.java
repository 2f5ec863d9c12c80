// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainForeignResidencyFactory {

  public static norvora.core.intf.MaintainForeignResidency newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainForeignResidency.class);
  }
}
