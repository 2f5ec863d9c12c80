// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.struct;

import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.util.type.struct.Struct;

public final class EvidenceKey extends Struct<EvidenceKey> {

  public long correctionSetID = 0L;

  public long evidenceDescriptorID = 0L;

  public long evidenceID = 0L;

  public String evidenceType = "";

  public long successionID = 0L;
}
