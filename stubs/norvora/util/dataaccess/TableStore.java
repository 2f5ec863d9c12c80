// Stand-in for the host platform: the one in-memory table store that every entity stand-in keeps its rows in.
package norvora.util.dataaccess;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class TableStore {

  private static final Map<String, List<Object>> tables = new HashMap<String, List<Object>>();

  private static long lastID = 100L;

  private TableStore() {
  }

  /** Empties every table; tests start from here. */
  public static synchronized void clear() {
    tables.clear();
  }

  public static synchronized long nextID() {
    return ++lastID;
  }

  private static List<Object> table(String name) {
    return tables.computeIfAbsent(name, n -> new ArrayList<Object>());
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
    table(tableName).add(Struct.copyOf(row, row.getClass()));
  }

  /** Copies, as resultClass, of the rows whose same-named fields equal every field of key. */
  public static synchronized <T> List<T> find(String tableName, Object key, Class<T> resultClass) {
    List<T> result = new ArrayList<T>();
    for (Object row : table(tableName)) {
      if (matches(row, key)) {
        result.add(resultClass.cast(Struct.copyOf(row, resultClass)));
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
    for (Object row : table(tableName)) {
      if (matches(row, key)) {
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
    List<Object> rows = table(tableName);
    int before = rows.size();
    rows.removeIf(row -> matches(row, key));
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
