// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ProspectPersonFactory {

  public static norvora.core.intf.ProspectPerson newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ProspectPerson.class);
  }
}
