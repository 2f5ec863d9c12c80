// Stand-in for the host platform: reads a case's client name and product name from the CaseHeader and ConcernRole rows.
package norvora.core.impl;

import norvora.codetable.CASETYPECODE;
import norvora.core.intf.MaintainCase;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.CodeTable;

public class MaintainCaseImpl implements MaintainCase {

  /** The product name is the description of the case's type. */
  @Override
  public CaseReferenceProductNameConcernRoleName
    readCaseReferenceConcernRoleNameProductNameByCaseID(CaseIDKey key)
      throws RecordNotFoundException {
    CaseHeaderDtls caseHeader = StoreRows.read("CaseHeader", key, CaseHeaderDtls.class);
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = caseHeader.concernRoleID;
    CaseReferenceProductNameConcernRoleName result = new CaseReferenceProductNameConcernRoleName();
    result.concernRoleName =
      StoreRows.read("ConcernRole", concernRoleKey, ConcernRoleDtls.class).concernRoleName;
    result.productName = CodeTable.getOneItem(CASETYPECODE.TABLENAME, caseHeader.caseTypeCode);
    return result;
  }
}
