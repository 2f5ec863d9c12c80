// Stand-in for the host platform: the person facade: registration goes to the module's person process (norvora.pdc.fact.PDCPersonFactory), as the host hands it over; pages and searches read the table store.
package norvora.core.facade.impl;

import norvora.codetable.CASETYPECODE;
import norvora.core.facade.intf.Person;
import norvora.core.facade.struct.PersonRegistrationDetails;
import norvora.core.facade.struct.PersonRegistrationResult;
import norvora.core.facade.struct.ReadPersonHomeDetailsShowTasks;
import norvora.core.facade.struct.ReadPersonHomeKey;
import norvora.core.facade.struct.SearchCaseDetails1;
import norvora.core.facade.struct.SearchCaseKey_fo;
import norvora.core.impl.StoreRows;
import norvora.core.struct.CaseHeaderConcernRoleDetails1;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.PersonDtls;
import norvora.pdc.fact.PDCPersonFactory;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;

public class PersonImpl implements Person {

  @Override
  public PersonRegistrationResult register(PersonRegistrationDetails details)
    throws AppException, InformationalException {
    PDCPersonDetails personDetails = new PDCPersonDetails();
    personDetails.assign(details.personRegistrationDetails);
    PersonRegistrationResult result = new PersonRegistrationResult();
    result.registrationIDDetails.assign(PDCPersonFactory.newInstance().insert(personDetails));
    return result;
  }

  /** The person's concern role and person records. */
  @Override
  public ReadPersonHomeDetailsShowTasks readHomePageDetailsShowTasks(ReadPersonHomeKey key)
    throws AppException, InformationalException {
    ReadPersonHomeDetailsShowTasks result = new ReadPersonHomeDetailsShowTasks();
    result.concernRoleDtls.assign(
      StoreRows.read("ConcernRole", key.concernRoleHomePageKey, ConcernRoleDtls.class));
    result.personDtls.assign(
      StoreRows.read("Person", key.concernRoleHomePageKey, PersonDtls.class));
    return result;
  }

  /** The cases whose primary client is the concern role, in the order they were created. */
  @Override
  public SearchCaseDetails1 searchCase1(SearchCaseKey_fo key) {
    SearchCaseDetails1 result = new SearchCaseDetails1();
    for (CaseHeaderDtls caseHeader : TableStore.find("CaseHeader", key.casesByConcernRoleIDKey,
      CaseHeaderDtls.class)) {
      CaseHeaderConcernRoleDetails1 details = new CaseHeaderConcernRoleDetails1();
      details.caseID = caseHeader.caseID;
      details.caseReference = caseHeader.caseReference;
      details.startDate = caseHeader.startDate;
      details.productTypeDesc =
        CodeTable.getOneItem(CASETYPECODE.TABLENAME, caseHeader.caseTypeCode);
      result.caseHeaderConcernRoleDetailsList.dtls.addRef(details);
    }
    return result;
  }
}
