// Stand-in for the host platform: the service that changes a concern role's contacts.
package norvora.core.intf;

import norvora.core.struct.ConcernContactRMultiDtls;
import norvora.core.struct.ContactReadKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainContacts {

  void modifyConcernContact(ContactReadKey key, ConcernContactRMultiDtls details)
    throws AppException, InformationalException;
}
