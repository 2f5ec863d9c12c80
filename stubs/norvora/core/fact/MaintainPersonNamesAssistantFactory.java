// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainPersonNamesAssistantFactory {

  public static norvora.core.intf.MaintainPersonNamesAssistant newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainPersonNamesAssistant.class);
  }
}
