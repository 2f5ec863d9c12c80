// Stand-in for the host platform: makes the AlternateName entity on the in-memory table store; its insert and modify run on AlternateNameFullName.
package norvora.core.fact;

import norvora.core.impl.AlternateNameFullName;
import norvora.util.persistence.HostEntities;

public final class AlternateNameFactory {

  public static norvora.core.intf.AlternateName newInstance() {
    return HostEntities.newInstance(norvora.core.intf.AlternateName.class, new AlternateNameFullName());
  }
}
