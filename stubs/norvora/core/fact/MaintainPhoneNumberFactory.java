// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainPhoneNumberFactory {

  public static norvora.core.intf.MaintainPhoneNumber newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainPhoneNumber.class);
  }
}
