// Stand-in for the host platform: TODO.
package norvora.core.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class CaseNomineeDestinationFactory {

  public static norvora.core.sl.entity.intf.CaseNomineeDestination newInstance() {
    return HostEntities.newInstance(norvora.core.sl.entity.intf.CaseNomineeDestination.class);
  }
}
