// Stand-in for the host platform: the ProspectEmployer entity, rows kept in the in-memory table store.
package norvora.core.sl.entity.intf;

import norvora.core.sl.entity.struct.ProspectEmployerDtls;
import norvora.core.sl.entity.struct.ProspectEmployerKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ProspectEmployer {

  ProspectEmployerDtls read(ProspectEmployerKey prospectEmployerKey) throws AppException,
    InformationalException;
}
