// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorReadDtls extends Struct<EvidenceDescriptorReadDtls> {

  public long evidenceDescriptorID = 0L;

  public Date receivedDate = Date.kZeroDate;

  public String statusCode = "";
}
