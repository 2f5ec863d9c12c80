// Stand-in for the host platform: makes the ProspectEmployer entity on the in-memory table store.
package norvora.core.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class ProspectEmployerFactory {

  public static norvora.core.sl.entity.intf.ProspectEmployer newInstance() {
    return HostEntities.newInstance(norvora.core.sl.entity.intf.ProspectEmployer.class);
  }
}
