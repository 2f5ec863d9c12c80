// Stand-in for the host platform: the ProspectPerson entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ModifyProspectPersonNonPDCDtls;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonHomeDetails;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.ReadPersonDemographicPageDetails;
import norvora.core.struct.ReadProspectPersonGenderDetails;
import norvora.core.struct.ReadProspectPersonHomePageNonPDCDetails;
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

  ProspectPersonDtls read(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  ProspectPersonDtls read(ProspectPersonKey prospectPersonKey, boolean forUpdate) throws AppException,
    InformationalException;

  ProspectPersonDtls read(NotFoundIndicator nfIndicator, ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  ReadPersonDemographicPageDetails readDemographicDetails(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  ProspectPersonHomeDetails readHomePageDetails(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  ReadProspectPersonHomePageNonPDCDetails readNonPDCHomePageDetails(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  ReadProspectPersonGenderDetails readProspectPersonGender(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;

  void remove(ProspectPersonKey prospectPersonKey) throws AppException,
    InformationalException;
}
