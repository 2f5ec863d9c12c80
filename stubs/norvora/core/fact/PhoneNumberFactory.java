// Stand-in for the host platform: makes the PhoneNumber entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class PhoneNumberFactory {

  public static norvora.core.intf.PhoneNumber newInstance() {
    return HostEntities.newInstance(norvora.core.intf.PhoneNumber.class);
  }
}
