// Stand-in for the host platform: the Person entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.facade.struct.ReadPersonHomeKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.PersonNonPDCDtls;
import norvora.core.struct.ReadPersonDemographicPageDetails;
import norvora.pdc.facade.struct.PersonRegistrationDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface Person {

  void modifyDemographicDetails(PersonKey personKey, ReadPersonDemographicPageDetails readPersonDemographicPageDetails) throws AppException,
    InformationalException;

  void modifyNonPDCDetails(PersonKey personKey, PersonNonPDCDtls personNonPDCDtls) throws AppException,
    InformationalException;

  void pdcInsert(PersonDtls personDtls) throws AppException,
    InformationalException;

  void pdcModify(PersonKey personKey, PersonDtls personDtls) throws AppException,
    InformationalException;

  Void read(PersonKey personKey) throws AppException,
    InformationalException;

  Void read(PersonKey personKey, boolean forUpdate) throws AppException,
    InformationalException;

  Void read(NotFoundIndicator nfIndicator, PersonKey personKey) throws AppException,
    InformationalException;

  Void readDateOfBirth(PersonKey personKey) throws AppException,
    InformationalException;

  Void readDemographicDetails(PersonKey personKey) throws AppException,
    InformationalException;

  Void readGender(PersonKey personKey) throws AppException,
    InformationalException;

  Void readHomePageDetailsShowTasks(ReadPersonHomeKey readPersonHomeKey) throws AppException,
    InformationalException;

  Void readNonPDCHomePageDetails(PersonKey personKey) throws AppException,
    InformationalException;

  Void register(PersonRegistrationDetails personRegistrationDetails) throws AppException,
    InformationalException;
}
