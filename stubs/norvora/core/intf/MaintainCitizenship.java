// Stand-in for the host platform: the service that keeps a concern role's citizenships.
package norvora.core.intf;

import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.ReadCitizenshipKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainCitizenship {

  void createCitizenship(MaintainCitizenshipKey key, CitizenshipDetails details)
    throws AppException, InformationalException;

  void modifyCitizenship(MaintainCitizenshipKey key, CitizenshipDetails details)
    throws AppException, InformationalException;

  CitizenshipDetails readCitizenship(ReadCitizenshipKey key) throws AppException,
    InformationalException;
}
