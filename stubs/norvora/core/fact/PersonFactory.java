// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class PersonFactory {

  public static norvora.core.intf.Person newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Person.class);
  }
}
