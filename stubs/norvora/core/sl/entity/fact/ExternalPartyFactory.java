// Stand-in for the host platform: makes the ExternalParty entity on the in-memory table store.
package norvora.core.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class ExternalPartyFactory {

  public static norvora.core.sl.entity.intf.ExternalParty newInstance() {
    return HostEntities.newInstance(norvora.core.sl.entity.intf.ExternalParty.class);
  }
}
