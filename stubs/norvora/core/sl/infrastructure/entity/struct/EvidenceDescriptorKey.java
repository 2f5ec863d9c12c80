// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorKey extends Struct<EvidenceDescriptorKey> {

  public long evidenceDescriptorID = 0L;
}
