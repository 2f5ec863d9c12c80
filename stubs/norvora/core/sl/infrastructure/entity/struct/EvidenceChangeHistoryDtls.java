// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public final class EvidenceChangeHistoryDtls extends Struct<EvidenceChangeHistoryDtls> {

  public DateTime changeDateTime = DateTime.kZeroDateTime;

  public String changeType = "";

  public long evidenceDescriptorID = 0L;
}
