// Stand-in for the host platform: a row of the PDCEvidenceTypeDefLink entity.
package norvora.dynamicevidence.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class PDCEvidenceTypeDefLinkDtls extends Struct<PDCEvidenceTypeDefLinkDtls> {

  public long pdcEvidenceTypeDefLinkID = 0L;

  public long evidenceTypeDefID = 0L;

  public long pdcTypeID = 0L;
}
