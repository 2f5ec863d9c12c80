// Stand-in for the host platform: the Employer entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.EmployerDtls;
import norvora.core.struct.EmployerKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Employer {

  EmployerDtls read(EmployerKey employerKey) throws AppException,
    InformationalException;
}
