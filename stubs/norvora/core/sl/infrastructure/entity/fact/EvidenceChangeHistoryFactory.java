// Stand-in for the host platform: makes the EvidenceChangeHistory entity on the in-memory table store.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.util.persistence.HostEntities;

public final class EvidenceChangeHistoryFactory {

  public static norvora.core.sl.infrastructure.entity.intf.EvidenceChangeHistory newInstance() {
    return HostEntities.newInstance(norvora.core.sl.infrastructure.entity.intf.EvidenceChangeHistory.class);
  }
}
