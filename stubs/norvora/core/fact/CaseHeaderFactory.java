// Stand-in for the host platform: makes the CaseHeader entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class CaseHeaderFactory {

  public static norvora.core.intf.CaseHeader newInstance() {
    return HostEntities.newInstance(norvora.core.intf.CaseHeader.class);
  }
}
