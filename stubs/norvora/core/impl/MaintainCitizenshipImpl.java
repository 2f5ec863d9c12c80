// Stand-in for the host platform: keeps citizenships in the table store (table "Citizenship").
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainCitizenship;
import norvora.core.struct.CitizenshipDetails;
import norvora.core.struct.MaintainCitizenshipKey;
import norvora.core.struct.ReadCitizenshipKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class MaintainCitizenshipImpl implements MaintainCitizenship {

  private static final String kTable = "Citizenship";

  /** Stores the details for the key's concern role; a new ID goes into details.citizenshipID. */
  @Override
  public void createCitizenship(MaintainCitizenshipKey key, CitizenshipDetails details) {
    details.concernRoleID = key.concernRoleID;
    details.statusCode = RECORDSTATUS.NORMAL;
    details.citizenshipID = 0L;
    TableStore.insert(kTable, details, "citizenshipID");
  }

  @Override
  public void modifyCitizenship(MaintainCitizenshipKey key, CitizenshipDetails details)
    throws RecordNotFoundException {
    ReadCitizenshipKey id = new ReadCitizenshipKey();
    id.citizenshipID = details.citizenshipID;
    details.concernRoleID = key.concernRoleID;
    StoreRows.modify(kTable, id, details);
  }

  @Override
  public CitizenshipDetails readCitizenship(ReadCitizenshipKey key)
    throws RecordNotFoundException {
    return StoreRows.read(kTable, key, CitizenshipDetails.class);
  }
}
