// Stand-in for the host platform: one generated data access operation, run on the in-memory table store.
package norvora.util.dataaccess;

import java.util.List;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.MultipleRecordException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.NotFoundIndicator;

public final class DataAccess {

  public static final Class<?> kNoResultClass = Void.class;

  public static final Class<?> kNoArg2Class = Void.class;

  private final DatabaseMetaData meta;

  DataAccess(DatabaseMetaData meta) {
    this.meta = meta;
  }

  public Object execute(NotFoundIndicator nfIndicator, Object arg1)
    throws AppException, InformationalException {
    return execute(nfIndicator, arg1, false);
  }

  /** Runs the operation by its name: insert, read (by key) or nsread (by the key's fields). */
  public Object execute(NotFoundIndicator nfIndicator, Object arg1, boolean forUpdate)
    throws AppException, InformationalException {
    if ("insert".equals(meta.getOperation())) {
      TableStore.insert(meta.getEntity(), arg1, meta.getKeyField());
      return null;
    }
    List<?> rows = TableStore.find(meta.getEntity(), arg1, meta.getResultClass());
    if (rows.isEmpty()) {
      if (nfIndicator == null) {
        throw new RecordNotFoundException(meta.getEntity());
      }
      nfIndicator.setNotFound(true);
      return null;
    }
    if (rows.size() > 1 && "read".equals(meta.getOperation())) {
      throw new MultipleRecordException(meta.getEntity());
    }
    if (nfIndicator != null) {
      nfIndicator.setNotFound(false);
    }
    return rows.get(0);
  }
}
