// Stand-in for the host platform: the checks on person details.
package norvora.core.intf;

import norvora.core.struct.PersonModifyDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ValidatePersonDetails {

  void validatePerson(PersonModifyDtls details) throws AppException, InformationalException;

  void validateRegisterPersonDetails(PersonRegistrationDetails details) throws AppException,
    InformationalException;
}
