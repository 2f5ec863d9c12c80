// Stand-in for the host platform: what readEvidence gives: the descriptor and a copy of the evidence object.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorReadDtls;
import norvora.util.type.struct.Struct;

public class EIEvidenceReadDtls extends Struct<EIEvidenceReadDtls> {

  public final EvidenceDescriptorReadDtls descriptor = new EvidenceDescriptorReadDtls();

  public Object evidenceObject;
}
