// Stand-in for the host platform: makes the ProspectPerson entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ProspectPersonFactory {

  public static norvora.core.intf.ProspectPerson newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ProspectPerson.class);
  }
}
