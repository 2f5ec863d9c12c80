// Stand-in for the host platform: the evidence controller as the factory hands it out.
package norvora.core.sl.infrastructure.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceController {

  /** The latest version (highest descriptor ID) of the succession. */
  EvidenceDescriptorDtls getLastInSuccession(SuccessionID key)
    throws AppException, InformationalException;
}
