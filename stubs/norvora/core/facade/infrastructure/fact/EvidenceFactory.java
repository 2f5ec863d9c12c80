// Stand-in for the host platform: TODO.
package norvora.core.facade.infrastructure.fact;

import norvora.util.persistence.HostEntities;

public final class EvidenceFactory {

  public static norvora.core.facade.infrastructure.intf.Evidence newInstance() {
    return HostEntities.newInstance(norvora.core.facade.infrastructure.intf.Evidence.class);
  }
}
