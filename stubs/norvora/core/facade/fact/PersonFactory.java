// Stand-in for the host platform: TODO.
package norvora.core.facade.fact;

import norvora.util.persistence.HostEntities;

public final class PersonFactory {

  public static norvora.core.facade.intf.Person newInstance() {
    return HostEntities.newInstance(norvora.core.facade.intf.Person.class);
  }
}
