// Stand-in for the host platform: a person cannot die before being born.
package norvora.core.impl;

import norvora.core.intf.ValidatePersonDetails;
import norvora.core.struct.PersonModifyDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.message.GENERAL;
import norvora.util.exception.AppException;
import norvora.util.type.Date;

public class ValidatePersonDetailsImpl implements ValidatePersonDetails {

  @Override
  public void validatePerson(PersonModifyDtls details) throws AppException {
    checkLife(details.dateOfBirth, details.dateOfDeath);
  }

  @Override
  public void validateRegisterPersonDetails(PersonRegistrationDetails details)
    throws AppException {
    checkLife(details.dateOfBirth, details.dateOfDeath);
  }

  private static void checkLife(Date dateOfBirth, Date dateOfDeath) throws AppException {
    if (!dateOfDeath.isZero() && dateOfDeath.before(dateOfBirth)) {
      throw new AppException(GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE);
    }
  }
}
