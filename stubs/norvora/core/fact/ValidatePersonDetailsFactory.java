// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ValidatePersonDetailsFactory {

  public static norvora.core.intf.ValidatePersonDetails newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ValidatePersonDetails.class);
  }
}
