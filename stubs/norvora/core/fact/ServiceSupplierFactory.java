// Stand-in for the host platform: makes the ServiceSupplier entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ServiceSupplierFactory {

  public static norvora.core.intf.ServiceSupplier newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ServiceSupplier.class);
  }
}
