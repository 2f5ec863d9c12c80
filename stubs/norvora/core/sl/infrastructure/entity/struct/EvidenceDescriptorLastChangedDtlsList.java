// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorLastChangedDtlsList extends Struct<EvidenceDescriptorLastChangedDtlsList> {

  public final ValueList<EvidenceDescriptorLastChangedDtls> dtls = new ValueList<EvidenceDescriptorLastChangedDtls>(EvidenceDescriptorLastChangedDtls.class);
}
