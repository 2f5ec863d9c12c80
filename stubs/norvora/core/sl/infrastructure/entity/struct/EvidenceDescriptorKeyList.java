// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorKeyList extends Struct<EvidenceDescriptorKeyList> {

  public final ValueList<EvidenceDescriptorKey> dtls = new ValueList<EvidenceDescriptorKey>(EvidenceDescriptorKey.class);
}
