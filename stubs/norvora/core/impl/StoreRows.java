// Stand-in for the host platform: reads and updates on the table store that fail like the host's entities when no row matches.
package norvora.core.impl;

import java.util.List;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public final class StoreRows {

  private StoreRows() {
  }

  /** The first row of the table matching the key, as the given struct. */
  public static <T> T read(String table, Object key, Class<T> resultClass)
    throws RecordNotFoundException {
    List<T> rows = TableStore.find(table, key, resultClass);
    if (rows.isEmpty()) {
      throw new RecordNotFoundException(table);
    }
    return rows.get(0);
  }

  /** Sets the fields of dtls on the rows matching the key. */
  public static void modify(String table, Object key, Object dtls) throws RecordNotFoundException {
    if (TableStore.modify(table, key, dtls) == 0) {
      throw new RecordNotFoundException(table);
    }
  }
}
