// Stand-in for the host platform: keeps communication exceptions in the table store (table "CommException").
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainConcernRoleCommException;
import norvora.core.struct.CommExceptionDetails;
import norvora.core.struct.MaintainCommExceptionKey;
import norvora.core.struct.ReadConcernRoleCommExcKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class MaintainConcernRoleCommExceptionImpl implements MaintainConcernRoleCommException {

  private static final String kTable = "CommException";

  /** Stores the details for the key's concern role; a new ID goes into details.commExceptionID. */
  @Override
  public void createCommException(MaintainCommExceptionKey key, CommExceptionDetails details) {
    details.concernRoleID = key.concernRoleID;
    details.status = RECORDSTATUS.NORMAL;
    details.commExceptionID = 0L;
    TableStore.insert(kTable, details, "commExceptionID");
  }

  @Override
  public void modifyCommException(MaintainCommExceptionKey key, CommExceptionDetails details)
    throws RecordNotFoundException {
    ReadConcernRoleCommExcKey id = new ReadConcernRoleCommExcKey();
    id.commExceptionID = details.commExceptionID;
    details.concernRoleID = key.concernRoleID;
    StoreRows.modify(kTable, id, details);
  }

  @Override
  public CommExceptionDetails readCommException(ReadConcernRoleCommExcKey key)
    throws RecordNotFoundException {
    return StoreRows.read(kTable, key, CommExceptionDetails.class);
  }
}
