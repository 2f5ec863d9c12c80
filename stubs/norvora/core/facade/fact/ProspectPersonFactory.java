// Stand-in for the host platform: TODO.
package norvora.core.facade.fact;

import norvora.util.persistence.HostEntities;

public final class ProspectPersonFactory {

  public static norvora.core.facade.intf.ProspectPerson newInstance() {
    return HostEntities.newInstance(norvora.core.facade.intf.ProspectPerson.class);
  }
}
