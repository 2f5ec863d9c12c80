// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class EmployerFactory {

  public static norvora.core.intf.Employer newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Employer.class);
  }
}
