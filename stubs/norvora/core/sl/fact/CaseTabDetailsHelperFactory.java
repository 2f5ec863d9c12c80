// Stand-in for the host platform: TODO.
package norvora.core.sl.fact;

import norvora.util.persistence.HostEntities;

public final class CaseTabDetailsHelperFactory {

  public static norvora.core.sl.intf.CaseTabDetailsHelper newInstance() {
    return HostEntities.newInstance(norvora.core.sl.intf.CaseTabDetailsHelper.class);
  }
}
