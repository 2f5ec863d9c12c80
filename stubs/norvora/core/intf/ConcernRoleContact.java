// Stand-in for the host platform: the ConcernRoleContact entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleContactDtlsList;
import norvora.core.struct.ContactConcernRoleIDKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ConcernRoleContact {

  ConcernRoleContactDtlsList searchByContactConcernRoleID(ContactConcernRoleIDKey contactConcernRoleIDKey) throws AppException,
    InformationalException;
}
