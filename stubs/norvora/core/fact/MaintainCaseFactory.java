// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainCaseFactory {

  public static norvora.core.intf.MaintainCase newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainCase.class);
  }
}
