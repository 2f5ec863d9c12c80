// Stand-in for the host platform: the ReciprocalEvidenceLink entity, rows kept in the in-memory table store.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtls;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtlsList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ReciprocalEvidenceLink {

  void insert(ReciprocalEvidenceLinkDtls dtls) throws AppException, InformationalException;

  ReciprocalEvidenceLinkDtlsList searchBySharedInstance(SharedInstanceKey key)
    throws AppException, InformationalException;
}
