// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainPersonAssistantFactory {

  public static norvora.core.intf.MaintainPersonAssistant newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainPersonAssistant.class);
  }
}
