// Stand-in for the host platform: keeps foreign residencies in the table store (table "ForeignResidency").
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainForeignResidency;
import norvora.core.struct.ForeignResidencyDetails;
import norvora.core.struct.MaintainForeignResidencyKey;
import norvora.core.struct.ReadForeignResidencyKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class MaintainForeignResidencyImpl implements MaintainForeignResidency {

  private static final String kTable = "ForeignResidency";

  /** Stores the details for the key's concern role; a new ID goes into details.foreignResidencyID. */
  @Override
  public void createForeignResidency(MaintainForeignResidencyKey key,
    ForeignResidencyDetails details) {
    details.concernRoleID = key.concernRoleID;
    details.statusCode = RECORDSTATUS.NORMAL;
    details.foreignResidencyID = 0L;
    TableStore.insert(kTable, details, "foreignResidencyID");
  }

  @Override
  public void modifyForeignResidency(MaintainForeignResidencyKey key,
    ForeignResidencyDetails details) throws RecordNotFoundException {
    ReadForeignResidencyKey id = new ReadForeignResidencyKey();
    id.foreignResidencyID = details.foreignResidencyID;
    details.concernRoleID = key.concernRoleID;
    StoreRows.modify(kTable, id, details);
  }

  @Override
  public ForeignResidencyDetails readForeignResidency(ReadForeignResidencyKey key)
    throws RecordNotFoundException {
    return StoreRows.read(kTable, key, ForeignResidencyDetails.class);
  }
}
