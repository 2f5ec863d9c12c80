// Stand-in for the host platform: hands out the evidence controller.
package norvora.core.sl.infrastructure.fact;

import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.intf.EvidenceController;

public final class EvidenceControllerFactory {

  public static EvidenceController newInstance() {
    return new EvidenceControllerInterface();
  }
}
