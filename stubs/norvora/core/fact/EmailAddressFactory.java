// Stand-in for the host platform: makes the EmailAddress entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class EmailAddressFactory {

  public static norvora.core.intf.EmailAddress newInstance() {
    return HostEntities.newInstance(norvora.core.intf.EmailAddress.class);
  }
}
