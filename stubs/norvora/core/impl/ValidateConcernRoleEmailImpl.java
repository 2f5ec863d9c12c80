// Stand-in for the host platform: an email address must have an "@" between a name and a domain.
package norvora.core.impl;

import norvora.core.intf.ValidateConcernRoleEmail;
import norvora.core.struct.ConcernRoleEmailDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.CatEntry;

public class ValidateConcernRoleEmailImpl implements ValidateConcernRoleEmail {

  public static final CatEntry ERR_EMAILADDRESS_FV_INVALID =
    new CatEntry("BPOMAINTAINCONCERNROLEEMAIL", "ERR_EMAILADDRESS_FV_INVALID");

  @Override
  public void validateConcernRoleEmail(ConcernRoleEmailDetails details) throws AppException {
    int at = details.emailAddress.indexOf('@');
    if (at <= 0 || at == details.emailAddress.length() - 1) {
      throw new AppException(ERR_EMAILADDRESS_FV_INVALID).arg(details.emailAddress);
    }
  }
}
