// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class PhoneNumberFactory {

  public static norvora.core.intf.PhoneNumber newInstance() {
    return HostEntities.newInstance(norvora.core.intf.PhoneNumber.class);
  }
}
