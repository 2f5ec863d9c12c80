/*
 * Builds the list of cases shown for one participant. It searches the participant's cases through
 * the Person facade, then turns each search hit into a PDCCaseDetails entry holding the case
 * reference, start date, product type description and a page URL resolved by CaseTabDetailsHelper.
 * Entries keep the order of the search result, and a participant with no cases gives a list with
 * no entries.
 */
package norvora.pdc.impl;

import norvora.core.facade.fact.PersonFactory;
import norvora.core.facade.intf.Person;
import norvora.core.facade.struct.SearchCaseDetails1;
import norvora.core.facade.struct.SearchCaseKey_fo;
import norvora.core.sl.fact.CaseTabDetailsHelperFactory;
import norvora.core.sl.intf.CaseTabDetailsHelper;
import norvora.core.struct.CaseHeaderConcernRoleDetails1;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.facade.struct.PDCCaseDetails;
import norvora.pdc.facade.struct.PDCCaseDetailsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * The file contains the implementation of PDCCurrentCaseList.
 */
class PDCCurrentCaseListImpl implements PDCCurrentCaseList {

  @Override
  public PDCCaseDetailsList list(final ConcernRoleKey concernRoleKeyIn)
    throws AppException, InformationalException {

    final PDCCaseDetailsList pdcCaseDetailsList = new PDCCaseDetailsList();

    final Person personObj = PersonFactory.newInstance();

    final SearchCaseKey_fo searchCaseKey = new SearchCaseKey_fo();

    // The search is keyed only by the participant's concern role ID.
    searchCaseKey.casesByConcernRoleIDKey.concernRoleID = concernRoleKeyIn.concernRoleID;

    final SearchCaseDetails1 searchCaseDetails = personObj.searchCase1(searchCaseKey);

    final CaseTabDetailsHelper caseTabDetailsHelperObj = CaseTabDetailsHelperFactory.newInstance();

    // One key object serves every case; the loop resets its caseID before each URL lookup, so that
    // assignment must stay ahead of resolveCasePageURL.
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();

    for (CaseHeaderConcernRoleDetails1 details : searchCaseDetails.caseHeaderConcernRoleDetailsList.dtls) {

      final PDCCaseDetails pdcCaseDetails = new PDCCaseDetails();

      pdcCaseDetails.reference = details.caseReference;
      pdcCaseDetails.startDate = details.startDate;
      pdcCaseDetails.typeDescription = details.productTypeDesc;

      caseHeaderKey.caseID = details.caseID;

      pdcCaseDetails.caseURL = caseTabDetailsHelperObj.resolveCasePageURL(
        caseHeaderKey).pageURL;

      pdcCaseDetailsList.dtlsList.addRef(pdcCaseDetails);
    }

    return pdcCaseDetailsList;
  }

}
