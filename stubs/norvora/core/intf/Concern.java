// Stand-in for the host platform: the Concern entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernDtls;
import norvora.core.struct.ConcernKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Concern {

  void insert(ConcernDtls concernDtls) throws AppException,
    InformationalException;

  void modify(ConcernKey concernKey, ConcernDtls concernDtls) throws AppException,
    InformationalException;

  ConcernDtls read(ConcernKey concernKey) throws AppException,
    InformationalException;
}
