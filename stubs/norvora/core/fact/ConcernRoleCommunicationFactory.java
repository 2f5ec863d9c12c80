// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleCommunicationFactory {

  public static norvora.core.intf.ConcernRoleCommunication newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleCommunication.class);
  }
}
