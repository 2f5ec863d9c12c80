// Stand-in for the host platform: what insertEvidence takes: the descriptor and the evidence object.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.util.type.struct.Struct;

public class EIEvidenceInsertDtls extends Struct<EIEvidenceInsertDtls> {

  public final EvidenceDescriptorInsertDtls descriptor = new EvidenceDescriptorInsertDtls();

  public Object evidenceObject;
}
