// Stand-in for the host platform: TODO.
package norvora.dynamicevidence.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class EvidenceTypeDefFactory {

  public static norvora.dynamicevidence.sl.entity.intf.EvidenceTypeDef newInstance() {
    return HostEntities.newInstance(norvora.dynamicevidence.sl.entity.intf.EvidenceTypeDef.class);
  }
}
