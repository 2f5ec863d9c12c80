// Stand-in for the host platform: makes the InformationProvider entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class InformationProviderFactory {

  public static norvora.core.intf.InformationProvider newInstance() {
    return HostEntities.newInstance(norvora.core.intf.InformationProvider.class);
  }
}
