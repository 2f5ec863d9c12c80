// Stand-in for the host platform: the host's person facade.
package norvora.core.facade.intf;

import norvora.core.facade.struct.PersonRegistrationDetails;
import norvora.core.facade.struct.PersonRegistrationResult;
import norvora.core.facade.struct.ReadPersonHomeDetailsShowTasks;
import norvora.core.facade.struct.ReadPersonHomeKey;
import norvora.core.facade.struct.SearchCaseDetails1;
import norvora.core.facade.struct.SearchCaseKey_fo;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Person {

  PersonRegistrationResult register(PersonRegistrationDetails details) throws AppException,
    InformationalException;

  ReadPersonHomeDetailsShowTasks readHomePageDetailsShowTasks(ReadPersonHomeKey key)
    throws AppException, InformationalException;

  SearchCaseDetails1 searchCase1(SearchCaseKey_fo key) throws AppException,
    InformationalException;
}
