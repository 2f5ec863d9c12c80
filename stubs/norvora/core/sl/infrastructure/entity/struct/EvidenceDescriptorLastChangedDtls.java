// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorLastChangedDtls extends Struct<EvidenceDescriptorLastChangedDtls> {

  public Date effectiveFrom = Date.kZeroDate;

  public String evidenceType = "";

  public long participantID = 0L;

  public long relatedID = 0L;

  public long successionID = 0L;
}
