// Stand-in for the host platform: the case service: names of a case's client and product.
package norvora.core.intf;

import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.sl.struct.CaseIDKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainCase {

  CaseReferenceProductNameConcernRoleName readCaseReferenceConcernRoleNameProductNameByCaseID(
    CaseIDKey key) throws AppException, InformationalException;
}
