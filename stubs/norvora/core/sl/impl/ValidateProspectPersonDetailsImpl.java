// Stand-in for the host platform: an estimated age range must not run backwards.
package norvora.core.sl.impl;

import norvora.core.sl.intf.ValidateProspectPersonDetails;
import norvora.core.sl.struct.ProspectPersonValidationDtls;
import norvora.message.BPOPROSPECTPERSONREGISTRATION;
import norvora.util.exception.AppException;

public class ValidateProspectPersonDetailsImpl implements ValidateProspectPersonDetails {

  @Override
  public void validateProspectPersonDetails(ProspectPersonValidationDtls details)
    throws AppException {
    if (details.toAge != 0 && details.fromAge > details.toAge) {
      throw new AppException(BPOPROSPECTPERSONREGISTRATION.ERR_AGE_RANGE_INCORRECT);
    }
  }
}
