// Stand-in for the host platform: the ProspectPerson entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.facade.struct.ReadProspectPersonHomeKey;
import norvora.core.struct.ModifyProspectPersonNonPDCDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadPersonDemographicPageDetails;
import norvora.pdc.facade.struct.ProspectPersonRegistrationDetails;
import norvora.pdc.facade.struct.ReadProspectPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface ProspectPerson {

  void modifyDemographicDetails(ProspectPersonKey prospectPersonKey, ReadPersonDemographicPageDetails readPersonDemographicPageDetails) throws AppException,
    InformationalException;

  void modifyNonPDCDetails(ProspectPersonKey prospectPersonKey, ModifyProspectPersonNonPDCDtls modifyProspectPersonNonPDCDtls) throws AppException,
    InformationalException;

  void pdcInsert(ProspectPersonDtls prospectPersonDtls) throws AppException,
    InformationalException;

  void pdcModify(ProspectPersonKey prospectPersonKey, ProspectPersonDtls prospectPersonDtls) throws AppException,
    InformationalException;

  void pdcRemove(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void read(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void read(ProspectPersonKey prospectPersonKey, boolean forUpdate) throws AppException,
    InformationalException;

  Void read(NotFoundIndicator nfIndicator, ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void readDemographicDetails(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void readHomePageDetails(ReadProspectPersonHomeKey readProspectPersonHomeKey) throws AppException,
    InformationalException;

  Void readHomePageDetails(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void readNonPDCHomePageDetails(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void readProspectPersonGender(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  Void registerProspectPerson(ProspectPersonRegistrationDetails prospectPersonRegistrationDetails) throws AppException,
    InformationalException;

  Void registerProspectPersonAsPerson(ReadProspectPersonKey readProspectPersonKey, ProspectPersonRegistrationDetails prospectPersonRegistrationDetails) throws AppException,
    InformationalException;

  void remove(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;
}
