// Stand-in for the host platform: the EvidenceChangeHistory entity: one row per evidence input.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceChangeHistory {

  EvidenceChangeHistoryDtlsList searchByEvidenceDescriptorID(EvidenceDescriptorKey key)
    throws AppException, InformationalException;
}
