// Stand-in for the host platform: makes the AddressData entity; the address text methods run on AddressDataText.
package norvora.core.fact;

import norvora.core.impl.AddressDataText;
import norvora.util.persistence.HostEntities;

public final class AddressDataFactory {

  public static norvora.core.intf.AddressData newInstance() {
    return HostEntities.newInstance(norvora.core.intf.AddressData.class, new AddressDataText());
  }
}
