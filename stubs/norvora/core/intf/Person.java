// Stand-in for the host platform: the Person entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.PersonNonPDCDtls;
import norvora.core.struct.ReadGenderDetails;
import norvora.core.struct.ReadPersonDemographicPageDetails;
import norvora.core.struct.ReadPersonHomePageNonPDCDtls;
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

  PersonDtls read(PersonKey personKey) throws AppException,
    InformationalException;

  PersonDtls read(PersonKey personKey, boolean forUpdate) throws AppException,
    InformationalException;

  PersonDtls read(NotFoundIndicator nfIndicator, PersonKey personKey) throws AppException,
    InformationalException;

  PersonDtls readDateOfBirth(PersonKey personKey) throws AppException,
    InformationalException;

  ReadPersonDemographicPageDetails readDemographicDetails(PersonKey personKey) throws AppException,
    InformationalException;

  ReadGenderDetails readGender(PersonKey personKey) throws AppException,
    InformationalException;

  ReadPersonHomePageNonPDCDtls readNonPDCHomePageDetails(PersonKey personKey) throws AppException,
    InformationalException;
}
