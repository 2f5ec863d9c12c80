// Stand-in for the host platform: the service that adds and changes a concern role's addresses.
package norvora.core.intf;

import norvora.core.struct.AddressDetails;
import norvora.core.struct.MaintainAddressKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainConcernRoleAddress {

  void createConcernRoleAddress(MaintainAddressKey key, AddressDetails details)
    throws AppException, InformationalException;

  void modifyAddress(MaintainAddressKey key, AddressDetails details) throws AppException,
    InformationalException;
}
