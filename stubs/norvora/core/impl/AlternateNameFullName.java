// Stand-in for the host platform: the AlternateName entity's insert and modify, which form the name's fullName.
package norvora.core.impl;

import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

/** The pdc variants (pdcInsert, pdcModify) store the fullName the caller formed. */
public final class AlternateNameFullName {

  public void insert(AlternateNameDtls dtls) {
    dtls.fullName = MaintainPersonNamesAssistantImpl.fullName(dtls.firstForename, dtls.surname);
    TableStore.insert("AlternateName", dtls, "alternateNameID");
  }

  public void modify(AlternateNameKey key, AlternateNameDtls dtls) throws RecordNotFoundException {
    dtls.fullName = MaintainPersonNamesAssistantImpl.fullName(dtls.firstForename, dtls.surname);
    if (TableStore.modify("AlternateName", key, dtls) == 0) {
      throw new RecordNotFoundException("AlternateName");
    }
  }
}
