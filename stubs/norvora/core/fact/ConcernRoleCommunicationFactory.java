// Stand-in for the host platform: makes the ConcernRoleCommunication entity; the searches of CommunicationDateRangeSearch run there.
package norvora.core.fact;

import norvora.core.impl.CommunicationDateRangeSearch;
import norvora.util.persistence.HostEntities;

public final class ConcernRoleCommunicationFactory {

  public static norvora.core.intf.ConcernRoleCommunication newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleCommunication.class, new CommunicationDateRangeSearch());
  }
}
