// Stand-in for the host platform: unique IDs from the table store's one counter (shared by every key set).
package norvora.core.impl;

import norvora.core.intf.UniqueID;
import norvora.core.struct.UniqueIDKeySet;
import norvora.util.dataaccess.TableStore;

public class UniqueIDImpl implements UniqueID {

  @Override
  public long getNextID() {
    return TableStore.nextID();
  }

  @Override
  public long getNextIDFromKeySet(UniqueIDKeySet keySet) {
    return TableStore.nextID();
  }
}
