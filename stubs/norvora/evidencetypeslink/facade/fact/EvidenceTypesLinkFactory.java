// Stand-in for the host platform: TODO.
package norvora.evidencetypeslink.facade.fact;

import norvora.util.persistence.HostEntities;

public final class EvidenceTypesLinkFactory {

  public static norvora.evidencetypeslink.facade.intf.EvidenceTypesLink newInstance() {
    return HostEntities.newInstance(norvora.evidencetypeslink.facade.intf.EvidenceTypesLink.class);
  }
}
