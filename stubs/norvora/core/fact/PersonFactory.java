// Stand-in for the host platform: makes the Person entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class PersonFactory {

  public static norvora.core.intf.Person newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Person.class);
  }
}
