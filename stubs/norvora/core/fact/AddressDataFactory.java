// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class AddressDataFactory {

  public static norvora.core.intf.AddressData newInstance() {
    return HostEntities.newInstance(norvora.core.intf.AddressData.class);
  }
}
