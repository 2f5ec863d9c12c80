// Stand-in for the host platform: makes data access operations from their metadata.
package norvora.util.dataaccess;

public final class DataAccessFactory {

  public static DataAccess newInstance(DatabaseMetaData meta) {
    return new DataAccess(meta);
  }
}
