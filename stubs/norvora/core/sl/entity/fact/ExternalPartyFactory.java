// Stand-in for the host platform: TODO.
package norvora.core.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class ExternalPartyFactory {

  public static norvora.core.sl.entity.intf.ExternalParty newInstance() {
    return HostEntities.newInstance(norvora.core.sl.entity.intf.ExternalParty.class);
  }
}
