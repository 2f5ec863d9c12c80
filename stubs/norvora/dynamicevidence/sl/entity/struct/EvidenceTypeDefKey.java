// Stand-in for the host platform: the key of the EvidenceTypeDef entity.
package norvora.dynamicevidence.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeDefKey extends Struct<EvidenceTypeDefKey> {

  public long evidenceTypeDefID = 0L;
}
