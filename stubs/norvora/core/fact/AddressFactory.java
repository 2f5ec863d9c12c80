// Stand-in for the host platform: makes the Address entity; the address text methods run on AddressDataText.
package norvora.core.fact;

import norvora.core.impl.AddressDataText;
import norvora.util.persistence.HostEntities;

public final class AddressFactory {

  public static norvora.core.intf.Address newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Address.class, new AddressDataText());
  }
}
