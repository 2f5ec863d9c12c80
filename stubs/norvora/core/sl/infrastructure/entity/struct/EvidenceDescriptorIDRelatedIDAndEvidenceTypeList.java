// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorIDRelatedIDAndEvidenceTypeList extends Struct<EvidenceDescriptorIDRelatedIDAndEvidenceTypeList> {

  public final ValueList<EvidenceDescriptorIDRelatedIDAndEvidenceType> dtls = new ValueList<EvidenceDescriptorIDRelatedIDAndEvidenceType>(EvidenceDescriptorIDRelatedIDAndEvidenceType.class);
}
