// Stand-in for the host platform: a prospect's registration date must not be after today, and an estimated age range must not run backwards.
package norvora.core.sl.impl;

import norvora.core.sl.intf.ValidateProspectPersonDetails;
import norvora.core.sl.struct.ProspectPersonValidationDtls;
import norvora.message.BPOPROSPECTPERSONREGISTRATION;
import norvora.message.GENERALCONCERN;
import norvora.util.exception.AppException;
import norvora.util.type.Date;

public class ValidateProspectPersonDetailsImpl implements ValidateProspectPersonDetails {

  @Override
  public void validateProspectPersonDetails(ProspectPersonValidationDtls details)
    throws AppException {
    if (details.registrationDate.after(Date.getCurrentDate())) {
      throw new AppException(GENERALCONCERN.ERR_PERSON_XFV_REG_DATE_LARGE);
    }
    if (details.toAge != 0 && details.fromAge > details.toAge) {
      throw new AppException(BPOPROSPECTPERSONREGISTRATION.ERR_AGE_RANGE_INCORRECT);
    }
  }
}
