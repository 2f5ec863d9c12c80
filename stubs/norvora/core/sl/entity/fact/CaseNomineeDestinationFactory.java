// Stand-in for the host platform: makes the CaseNomineeDestination entity on the in-memory table store.
package norvora.core.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class CaseNomineeDestinationFactory {

  public static norvora.core.sl.entity.intf.CaseNomineeDestination newInstance() {
    return HostEntities.newInstance(norvora.core.sl.entity.intf.CaseNomineeDestination.class);
  }
}
