// Stand-in for the host platform: makes the ReciprocalEvidenceLink entity on the in-memory table store.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.util.persistence.HostEntities;

public final class ReciprocalEvidenceLinkFactory {

  public static norvora.core.sl.infrastructure.entity.intf.ReciprocalEvidenceLink newInstance() {
    return HostEntities.newInstance(norvora.core.sl.infrastructure.entity.intf.ReciprocalEvidenceLink.class);
  }
}
