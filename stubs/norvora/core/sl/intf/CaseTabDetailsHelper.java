// Stand-in for the host platform: the service that names the page showing a case.
package norvora.core.sl.intf;

import norvora.core.sl.struct.PageURLDetails;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseTabDetailsHelper {

  PageURLDetails resolveCasePageURL(CaseHeaderKey key) throws AppException,
    InformationalException;
}
