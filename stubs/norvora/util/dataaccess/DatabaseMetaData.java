// Stand-in for the host platform: what a generated data access operation does and on which entity.
package norvora.util.dataaccess;

public final class DatabaseMetaData {

  private final Class<?> resultClass;

  private final String operation;

  private final String entity;

  private final String keyField;

  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String operation, String entity, String method, boolean audit, Object extra,
    boolean distinct) {
    this(resultClass, arg1Class, arg2Class, operation, entity, method, audit, extra, distinct,
      "", "", false);
  }

  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String operation, String entity, String method, boolean audit, Object extra,
    boolean distinct, String keyField, String keyField2, boolean extra2) {
    this.resultClass = resultClass;
    this.operation = operation;
    this.entity = entity;
    this.keyField = keyField;
  }

  Class<?> getResultClass() {
    return resultClass;
  }

  String getOperation() {
    return operation;
  }

  String getEntity() {
    return entity;
  }

  String getKeyField() {
    return keyField;
  }
}
