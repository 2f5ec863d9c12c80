// Stand-in for the host platform: a row of the EvidenceTypeDef entity.
package norvora.dynamicevidence.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class EvidenceTypeDefDtls extends Struct<EvidenceTypeDefDtls> {

  public long evidenceTypeDefID = 0L;

  public String evidenceTypeCode = "";
}
