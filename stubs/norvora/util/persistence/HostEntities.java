// Stand-in for the host platform: every host entity, as a proxy on the one in-memory table store.
package norvora.util.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import norvora.util.type.Date;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.MultipleRecordException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

/**
 * The table is the entity's name. insert stores a copy (a 0 ID of the entity's key takes a new
 * unique ID); modify(key, dtls) and remove(key) act on the rows the key matches; any other
 * method taking a struct is a read by the struct's fields: a list result holds every matching
 * row, another struct result the one matching row. A row is read together with the rows it
 * links to (a long field xID names table X, the row of X with that ID): a key field or result
 * field the row lacks is taken from them, either by the same name or as x + the field's name
 * (addressVersionNo is the linked Address row's versionNo). A Date key field that no row holds
 * (such as currentDate) must fall within the row's startDate and endDate (a zero endDate is open).
 * Methods that an entity's special object declares with the same parameters run there instead.
 */
public final class HostEntities implements InvocationHandler {

  private final Class<?> entity;

  private final Object special;

  private HostEntities(Class<?> entity, Object special) {
    this.entity = entity;
    this.special = special;
  }

  public static <T> T newInstance(Class<T> entity) {
    return newInstance(entity, null);
  }

  /** The entity, with the methods that special declares running on special. */
  @SuppressWarnings("unchecked")
  public static <T> T newInstance(Class<T> entity, Object special) {
    return (T) Proxy.newProxyInstance(entity.getClassLoader(), new Class<?>[] {entity},
      new HostEntities(entity, special));
  }

  /** The ID field of the entity: the one long field of its key struct (XKey). */
  private String idField() {
    try {
      Class<?> key = Class.forName(entity.getName().replaceFirst("\\.intf\\.", ".struct.")
        + "Key");
      Field[] fields = key.getFields();
      return fields.length == 1 && fields[0].getType() == long.class ? fields[0].getName() : "";
    } catch (ClassNotFoundException e) {
      return "";
    }
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String table = entity.getSimpleName();
    // The pdc* variants (pdcInsert, pdcModify) store as the plain ones do.
    String name = method.getName();
    if (name.startsWith("pdc")) {
      name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
    }
    if (method.getDeclaringClass() == Object.class) {
      return "equals".equals(name) ? proxy == args[0]
        : "hashCode".equals(name) ? System.identityHashCode(proxy) : table;
    }
    if (special != null) {
      try {
        return special.getClass().getMethod(method.getName(), method.getParameterTypes())
          .invoke(special, args);
      } catch (NoSuchMethodException e) {
        // not special: the generic behaviour below
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
    NotFoundIndicator nf = null;
    Object key = null;
    Object dtls = null;
    for (Object arg : args == null ? new Object[0] : args) {
      if (arg instanceof NotFoundIndicator) {
        nf = (NotFoundIndicator) arg;
      } else if (arg instanceof Struct) {
        if (key == null) {
          key = arg;
        } else {
          dtls = arg;
        }
      }
    }
    if (name.startsWith("insert")) {
      TableStore.insert(table, key, idField());
      return null;
    }
    if (name.startsWith("modify")) {
      if (TableStore.modify(table, key, dtls) == 0) {
        throw new RecordNotFoundException(table);
      }
      return null;
    }
    if (name.startsWith("remove") || name.startsWith("delete")) {
      TableStore.remove(table, key);
      return null;
    }
    if ("readEvidence".equals(name)) {
      // Participant evidence: the row whose ID is the key's evidenceID.
      for (Object row : TableStore.all(table, rowClass(table))) {
        if (fieldValue(row, idField()).equals(fieldValue(key, "evidenceID"))) {
          return row;
        }
      }
      throw new RecordNotFoundException(table);
    }
    Class<?> result = method.getReturnType();
    Class<?> element = TableStore.elementClass(result);
    if (element != null) {
      Object list = result.getDeclaredConstructor().newInstance();
      TableStore.fill(list, find(table, key, element));
      return list;
    }
    List<?> rows = find(table, key, result);
    if (rows.isEmpty()) {
      if (nf == null) {
        throw new RecordNotFoundException(table);
      }
      nf.setNotFound(true);
      return null;
    }
    if (rows.size() > 1 && "read".equals(name)) {
      throw new MultipleRecordException(table);
    }
    if (nf != null) {
      nf.setNotFound(false);
    }
    return rows.get(0);
  }

  /** The row struct of a table: XDtls beside the entity's key structs, else in norvora.core. */
  private Class<?> rowClass(String table) {
    for (String pkg : new String[] {entity.getPackage().getName().replaceFirst("\\.intf$",
      ".struct"), "norvora.core.struct"}) {
      try {
        return Class.forName(pkg + "." + table + "Dtls");
      } catch (ClassNotFoundException e) {
        // try the next package
      }
    }
    return null;
  }

  private static Map<String, Object> fields(Object o) {
    Map<String, Object> map = new HashMap<String, Object>();
    for (Field f : o.getClass().getFields()) {
      try {
        if (!Modifier.isStatic(f.getModifiers())) {
          map.put(f.getName(), f.get(o));
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    return map;
  }

  /** The row's fields, then those of the rows it links to (by xID), also named x + Field. */
  private Map<String, Object> view(String table, Object row) {
    Map<String, Object> view = fields(row);
    List<String> done = new ArrayList<String>();
    done.add(table);
    for (boolean more = true; more;) {
      more = false;
      for (Map.Entry<String, Object> e : new ArrayList<Map.Entry<String, Object>>(view.entrySet())) {
        String name = e.getKey();
        if (!name.endsWith("ID") || !(e.getValue() instanceof Long) || (Long) e.getValue() == 0L) {
          continue;
        }
        String prefix = name.substring(0, name.length() - 2);
        String linked = prefix.isEmpty() ? "" : Character.toUpperCase(prefix.charAt(0))
          + prefix.substring(1);
        Class<?> cls = done.contains(linked) ? null : rowClass(linked);
        if (cls == null) {
          continue;
        }
        done.add(linked);
        for (Object other : TableStore.all(linked, cls)) {
          Map<String, Object> of = fields(other);
          if (e.getValue().equals(of.get(name))) {
            for (Map.Entry<String, Object> f : of.entrySet()) {
              view.putIfAbsent(f.getKey(), f.getValue());
              view.putIfAbsent(prefix + Character.toUpperCase(f.getKey().charAt(0))
                + f.getKey().substring(1), f.getValue());
            }
            more = true;
            break;
          }
        }
      }
    }
    return view;
  }

  private static Object fieldValue(Object o, String name) {
    try {
      return o.getClass().getField(name).get(o);
    } catch (NoSuchFieldException e) {
      return null;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private static boolean matches(Map<String, Object> view, Object key) {
    if (key == null) {
      return true;
    }
    for (Map.Entry<String, Object> k : fields(key).entrySet()) {
      Object value = k.getValue();
      if (value instanceof Struct && !matches(view, value)) {
        return false;
      }
      if (value instanceof ValueList || value instanceof Struct) {
        continue;
      }
      if (view.containsKey(k.getKey())) {
        if (!Objects.equals(String.valueOf(view.get(k.getKey())), String.valueOf(value))) {
          return false;
        }
      } else if (value instanceof Date && view.get("startDate") instanceof Date) {
        Date day = (Date) value;
        Date end = (Date) view.get("endDate");
        if (((Date) view.get("startDate")).after(day)
          || end != null && !end.isZero() && end.before(day)) {
          return false;
        }
      }
    }
    return true;
  }

  /** Rows of the table that match the key (see the class comment), as resultClass. */
  <T> List<T> find(String table, Object key, Class<T> resultClass) {
    Class<?> rows = rowClass(table);
    if (rows == null) {
      rows = resultClass;
    }
    List<T> found = new ArrayList<T>();
    for (Object row : TableStore.all(table, rows)) {
      Map<String, Object> view = view(table, row);
      if (!matches(view, key)) {
        continue;
      }
      T result = resultClass.cast(Struct.copyOf(row, resultClass));
      // A result that wraps the row one level down (a nested dtls) gets the row there.
      Object wrapped = view.get("dtls") == null ? fieldValue(result, "dtls") : null;
      if (wrapped instanceof Struct && rows != resultClass) {
        ((Struct<?>) wrapped).assign(row);
      }
      Map<String, Object> own = fields(row);
      for (Field f : resultClass.getFields()) {
        Object value = view.get(f.getName());
        try {
          if (!own.containsKey(f.getName()) && value != null && !Modifier.isFinal(f.getModifiers())
            && (f.getType().isInstance(value) || f.getType().isPrimitive()
              && f.get(result).getClass() == value.getClass())) {
            f.set(result, value);
          }
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
      found.add(result);
    }
    return found;
  }

  /** The rows of an entity's table that match the key, read as the generic entity reads them. */
  public static <T> List<T> find(Class<?> entity, Object key, Class<T> resultClass) {
    return new HostEntities(entity, null).find(entity.getSimpleName(), key, resultClass);
  }
}
