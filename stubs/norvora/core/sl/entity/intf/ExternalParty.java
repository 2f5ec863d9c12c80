// Stand-in for the host platform: the ExternalParty entity, rows kept in the in-memory table store.
package norvora.core.sl.entity.intf;

import norvora.core.sl.entity.struct.ExternalPartyDtls;
import norvora.core.sl.entity.struct.ExternalPartyKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ExternalParty {

  void modify(ExternalPartyKey externalPartyKey, ExternalPartyDtls externalPartyDtls) throws AppException,
    InformationalException;

  ExternalPartyDtls read(ExternalPartyKey externalPartyKey) throws AppException,
    InformationalException;
}
