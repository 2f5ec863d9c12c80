// Stand-in for the host platform: what modifyEvidence and removeEvidence take: descriptor changes, parent, new object.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.type.struct.Struct;

public class EIEvidenceModifyDtls extends Struct<EIEvidenceModifyDtls> {

  public final EvidenceDescriptorModifyDtls descriptor = new EvidenceDescriptorModifyDtls();

  public final EIEvidenceKey parentKey = new EIEvidenceKey();

  public Object evidenceObject;
}
