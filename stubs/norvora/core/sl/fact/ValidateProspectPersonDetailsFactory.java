// Stand-in for the host platform: TODO.
package norvora.core.sl.fact;

import norvora.util.persistence.HostEntities;

public final class ValidateProspectPersonDetailsFactory {

  public static norvora.core.sl.intf.ValidateProspectPersonDetails newInstance() {
    return HostEntities.newInstance(norvora.core.sl.intf.ValidateProspectPersonDetails.class);
  }
}
