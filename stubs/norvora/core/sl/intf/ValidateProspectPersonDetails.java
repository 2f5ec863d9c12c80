// Stand-in for the host platform: the checks on prospect person details.
package norvora.core.sl.intf;

import norvora.core.sl.struct.ProspectPersonValidationDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ValidateProspectPersonDetails {

  void validateProspectPersonDetails(ProspectPersonValidationDtls details)
    throws AppException, InformationalException;
}
