// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorDtlsList extends Struct<EvidenceDescriptorDtlsList> {

  public final ValueList<EvidenceDescriptorDtls> dtls = new ValueList<EvidenceDescriptorDtls>(EvidenceDescriptorDtls.class);
}
