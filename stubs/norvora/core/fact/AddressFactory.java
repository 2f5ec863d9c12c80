// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class AddressFactory {

  public static norvora.core.intf.Address newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Address.class);
  }
}
