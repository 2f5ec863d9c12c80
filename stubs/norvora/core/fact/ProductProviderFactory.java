// Stand-in for the host platform: makes the ProductProvider entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ProductProviderFactory {

  public static norvora.core.intf.ProductProvider newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ProductProvider.class);
  }
}
