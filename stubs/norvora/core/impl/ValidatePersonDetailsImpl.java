// Stand-in for the host platform: a registration needs a forename, a surname and a registration date not after today; nobody dies before being born.
package norvora.core.impl;

import norvora.core.intf.ValidatePersonDetails;
import norvora.core.struct.PersonModifyDtls;
import norvora.core.struct.PersonRegistrationDetails;
import norvora.message.BPOMAINTAINPERSONNAMESASSISTANT;
import norvora.message.GENERAL;
import norvora.message.GENERALCONCERN;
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
    if (details.firstForename.trim().isEmpty() || details.surname.trim().isEmpty()) {
      throw new AppException(BPOMAINTAINPERSONNAMESASSISTANT.ERR_PERSON_XFV_FORENAME_OR_SURNAME_EMPTY);
    }
    if (details.registrationDate.isZero()) {
      throw new AppException(GENERALCONCERN.ERR_PERSON_XFV_REGISTRATIONDATE_EMPTY);
    }
    if (details.registrationDate.after(Date.getCurrentDate())) {
      throw new AppException(GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE);
    }
    checkLife(details.dateOfBirth, details.dateOfDeath);
  }

  private static void checkLife(Date dateOfBirth, Date dateOfDeath) throws AppException {
    if (!dateOfDeath.isZero() && dateOfDeath.before(dateOfBirth)) {
      throw new AppException(GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE);
    }
  }
}
