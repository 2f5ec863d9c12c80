// Stand-in for the host platform: a case's page is the home page of its case type, for its ID.
package norvora.core.sl.impl;

import norvora.core.impl.StoreRows;
import norvora.core.sl.intf.CaseTabDetailsHelper;
import norvora.core.sl.struct.PageURLDetails;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.RecordNotFoundException;

public class CaseTabDetailsHelperImpl implements CaseTabDetailsHelper {

  /** For example "CaseHome_CST1Page.do?caseID=101". */
  @Override
  public PageURLDetails resolveCasePageURL(CaseHeaderKey key) throws RecordNotFoundException {
    CaseHeaderDtls caseHeader = StoreRows.read("CaseHeader", key, CaseHeaderDtls.class);
    PageURLDetails result = new PageURLDetails();
    result.pageURL = "CaseHome_" + caseHeader.caseTypeCode + "Page.do?caseID=" + caseHeader.caseID;
    return result;
  }
}
