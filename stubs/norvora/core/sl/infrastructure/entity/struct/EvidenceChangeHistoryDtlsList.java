// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class EvidenceChangeHistoryDtlsList extends Struct<EvidenceChangeHistoryDtlsList> {

  public final ValueList<EvidenceChangeHistoryDtls> dtls = new ValueList<EvidenceChangeHistoryDtls>(EvidenceChangeHistoryDtls.class);
}
