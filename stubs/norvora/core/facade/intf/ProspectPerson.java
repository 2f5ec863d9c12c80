// Stand-in for the host platform: the host's prospect person facade.
package norvora.core.facade.intf;

import norvora.core.facade.struct.ProspectPersonRegistrationDetails;
import norvora.core.facade.struct.ProspectPersonRegistrationResult;
import norvora.core.facade.struct.ReadProspectPersonHomeDetails;
import norvora.core.facade.struct.ReadProspectPersonHomeKey;
import norvora.core.facade.struct.ReadProspectPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ProspectPerson {

  ProspectPersonRegistrationResult registerProspectPerson(
    ProspectPersonRegistrationDetails details) throws AppException, InformationalException;

  ProspectPersonRegistrationResult registerProspectPersonAsPerson(ReadProspectPersonKey key,
    ProspectPersonRegistrationDetails details) throws AppException, InformationalException;

  ReadProspectPersonHomeDetails readHomePageDetails(ReadProspectPersonHomeKey key)
    throws AppException, InformationalException;
}
