// Stand-in for the host platform: the service that reads and changes a concern role's communications.
package norvora.core.intf;

import norvora.core.struct.CommunicationDetails;
import norvora.core.struct.ReadConcernRoleCommKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface MaintainConcernRoleComm {

  CommunicationDetails readCommunication(ReadConcernRoleCommKey key) throws AppException,
    InformationalException;

  void modifyCommunication(CommunicationDetails details) throws AppException,
    InformationalException;
}
