// Stand-in for the host platform: every host entity, as a proxy on the one in-memory table store.
package norvora.util.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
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
 * row, another struct result the one matching row.
 */
public final class HostEntities implements InvocationHandler {

  private final Class<?> entity;

  private HostEntities(Class<?> entity) {
    this.entity = entity;
  }

  @SuppressWarnings("unchecked")
  public static <T> T newInstance(Class<T> entity) {
    return (T) Proxy.newProxyInstance(entity.getClassLoader(), new Class<?>[] {entity},
      new HostEntities(entity));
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
    String name = method.getName();
    if (method.getDeclaringClass() == Object.class) {
      return "equals".equals(name) ? proxy == args[0]
        : "hashCode".equals(name) ? System.identityHashCode(proxy) : table;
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
    Class<?> result = method.getReturnType();
    Class<?> element = TableStore.elementClass(result);
    if (element != null) {
      Object list = result.getDeclaredConstructor().newInstance();
      TableStore.fill(list, TableStore.find(table, key, element));
      return list;
    }
    List<?> rows = TableStore.find(table, key, result);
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
}
