// Stand-in for the host platform: makes the Employer entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class EmployerFactory {

  public static norvora.core.intf.Employer newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Employer.class);
  }
}
