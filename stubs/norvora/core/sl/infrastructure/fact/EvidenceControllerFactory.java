// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.fact;

import norvora.util.persistence.HostEntities;

public final class EvidenceControllerFactory {

  public static norvora.core.sl.infrastructure.intf.EvidenceController newInstance() {
    return HostEntities.newInstance(norvora.core.sl.infrastructure.intf.EvidenceController.class);
  }
}
