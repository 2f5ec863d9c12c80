// Stand-in for the host platform: the one in-memory table store that every entity stand-in keeps its rows in.
package norvora.util.dataaccess;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import norvora.util.type.DateTime;
import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class TableStore {

  /** A stored row and when it was last written; a write replaces it, so snapshots can share it. */
  private static final class Row {
    final Object data;
    final DateTime written = DateTime.getCurrentDateTime();

    Row(Object data) {
      this.data = data;
    }
  }

  private static Map<String, List<Row>> tables = new HashMap<String, List<Row>>();

  private static long lastID = 100L;

  private TableStore() {
  }

  /** Empties every table; tests start from here. */
  public static synchronized void clear() {
    tables.clear();
  }

  /** The tables as they stand now, for {@link #restore}. */
  public static synchronized Object snapshot() {
    Map<String, List<Row>> copy = new HashMap<String, List<Row>>();
    tables.forEach((name, rows) -> copy.put(name, new ArrayList<Row>(rows)));
    return copy;
  }

  /** Puts the tables back as they stood at the snapshot. */
  @SuppressWarnings("unchecked")
  public static synchronized void restore(Object snapshot) {
    tables = (Map<String, List<Row>>) snapshot;
  }

  public static synchronized long nextID() {
    return ++lastID;
  }

  private static List<Row> table(String name) {
    return tables.computeIfAbsent(name, n -> new ArrayList<Row>());
  }

  /**
   * Stores a copy of the row. A long ID field named by idField that is still 0 takes the next
   * unique ID, in the caller's row too.
   */
  public static synchronized void insert(String tableName, Object row, String idField) {
    if (idField != null && !idField.isEmpty()) {
      Field f = field(row, idField);
      try {
        if (f != null && f.getType() == long.class && f.getLong(row) == 0L) {
          f.setLong(row, nextID());
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    table(tableName).add(new Row(Struct.copyOf(row, row.getClass())));
  }

  /** Copies, as resultClass, of the rows whose same-named fields equal every field of key. */
  public static synchronized <T> List<T> find(String tableName, Object key, Class<T> resultClass) {
    return find(tableName, key, resultClass, null);
  }

  /** As find, of the rows last written up to the time given (any time when null). */
  public static synchronized <T> List<T> find(String tableName, Object key, Class<T> resultClass,
    DateTime writtenBy) {
    List<T> result = new ArrayList<T>();
    for (Row row : table(tableName)) {
      if (matches(row.data, key) && (writtenBy == null || !row.written.after(writtenBy))) {
        result.add(resultClass.cast(Struct.copyOf(row.data, resultClass)));
      }
    }
    return result;
  }

  /** Every row of the table (copies). */
  public static synchronized <T> List<T> all(String tableName, Class<T> resultClass) {
    return find(tableName, null, resultClass);
  }

  /** Replaces the fields of the matching rows with those of dtls; versionNo goes up. */
  public static synchronized int modify(String tableName, Object key, Object dtls) {
    int count = 0;
    List<Row> rows = table(tableName);
    for (int i = 0; i < rows.size(); i++) {
      if (matches(rows.get(i).data, key)) {
        Object row = Struct.copyOf(rows.get(i).data, rows.get(i).data.getClass());
        rows.set(i, new Row(row));
        Field version = field(row, "versionNo");
        try {
          int versionNo = version == null ? 0 : version.getInt(row);
          ((Struct<?>) row).assign(dtls);
          if (version != null) {
            version.setInt(row, versionNo + 1);
          }
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
        count++;
      }
    }
    return count;
  }

  public static synchronized int remove(String tableName, Object key) {
    List<Row> rows = table(tableName);
    int before = rows.size();
    rows.removeIf(row -> matches(row.data, key));
    return before - rows.size();
  }

  /** Fills the list field of a list struct with the given rows. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void fill(Object listStruct, List<?> rows) {
    for (Field f : listStruct.getClass().getFields()) {
      if (ValueList.class.isAssignableFrom(f.getType())) {
        try {
          ValueList list = (ValueList) f.get(listStruct);
          for (Object row : rows) {
            list.addRef(Struct.copyOf(row, list.getElementClass()));
          }
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
        return;
      }
    }
  }

  public static Class<?> elementClass(Class<?> listStructClass) {
    try {
      for (Field f : listStructClass.getFields()) {
        if (ValueList.class.isAssignableFrom(f.getType())) {
          Object instance = listStructClass.getDeclaredConstructor().newInstance();
          return ((ValueList<?>) f.get(instance)).getElementClass();
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    return null;
  }

  static Field field(Object o, String name) {
    try {
      Field f = o.getClass().getField(name);
      return Modifier.isStatic(f.getModifiers()) ? null : f;
    } catch (NoSuchFieldException e) {
      return null;
    }
  }

  /** True when every field of key that the row also has holds the same value. */
  static boolean matches(Object row, Object key) {
    if (key == null) {
      return true;
    }
    for (Field kf : key.getClass().getFields()) {
      if (Modifier.isStatic(kf.getModifiers())) {
        continue;
      }
      Field rf = field(row, kf.getName());
      if (rf == null || ValueList.class.isAssignableFrom(kf.getType())) {
        continue;
      }
      try {
        if (!Objects.equals(String.valueOf(rf.get(row)), String.valueOf(kf.get(key)))) {
          return false;
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    return true;
  }
}
