// Stand-in for the host platform: the service that keeps phone numbers.
package norvora.core.intf;

import norvora.core.struct.GetPhoneNumberKey;
import norvora.core.struct.PhoneNumberDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainPhoneNumber {

  void createPhoneNumber(PhoneNumberDetails details) throws AppException,
    InformationalException;

  PhoneNumberDetails readPhoneNumber(GetPhoneNumberKey key) throws AppException,
    InformationalException;

  void updatePhoneNumber(PhoneNumberDetails details) throws AppException,
    InformationalException;
}
