// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class EvidenceDescriptorModifyDtls extends Struct<EvidenceDescriptorModifyDtls> {

  public String changeReason = "";

  public Date receivedDate = Date.kZeroDate;
}
