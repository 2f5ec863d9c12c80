// Stand-in for the host platform: reads and changes communications kept as ConcernRoleCommunication rows.
package norvora.core.impl;

import norvora.core.intf.MaintainConcernRoleComm;
import norvora.core.struct.CommunicationDetails;
import norvora.core.struct.ReadConcernRoleCommKey;
import norvora.util.exception.RecordNotFoundException;

public class MaintainConcernRoleCommImpl implements MaintainConcernRoleComm {

  private static final String kTable = "ConcernRoleCommunication";

  @Override
  public CommunicationDetails readCommunication(ReadConcernRoleCommKey key)
    throws RecordNotFoundException {
    return StoreRows.read(kTable, key, CommunicationDetails.class);
  }

  /** Sets the details on the communication named by details.communicationID. */
  @Override
  public void modifyCommunication(CommunicationDetails details) throws RecordNotFoundException {
    ReadConcernRoleCommKey key = new ReadConcernRoleCommKey();
    key.communicationID = details.communicationID;
    StoreRows.modify(kTable, key, details);
  }
}
