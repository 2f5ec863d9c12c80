// Stand-in for the host platform: TODO.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.util.persistence.HostEntities;

public final class EvidenceDescriptorFactory {

  public static norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor newInstance() {
    return HostEntities.newInstance(norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor.class);
  }
}
