// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainCitizenshipFactory {

  public static norvora.core.intf.MaintainCitizenship newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainCitizenship.class);
  }
}
