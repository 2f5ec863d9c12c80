// Stand-in for the host platform: allocates participant reference numbers, from the table store's counter.
package norvora.core.impl;

import norvora.util.dataaccess.TableStore;

public class AllocateParticipantID {

  /** The next reference number, as text. */
  public String getNextID() {
    return String.valueOf(TableStore.nextID());
  }
}
