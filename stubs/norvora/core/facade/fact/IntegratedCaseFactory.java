// Stand-in for the host platform: TODO.
package norvora.core.facade.fact;

import norvora.util.persistence.HostEntities;

public final class IntegratedCaseFactory {

  public static norvora.core.facade.intf.IntegratedCase newInstance() {
    return HostEntities.newInstance(norvora.core.facade.intf.IntegratedCase.class);
  }
}
