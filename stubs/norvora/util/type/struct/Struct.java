// Stand-in for the host platform: base of every struct, with assign copying same-named fields.
package norvora.util.type.struct;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import norvora.util.type.ValueList;

public abstract class Struct<T> implements Serializable, Cloneable {

  /**
   * Copies every same-named public field of compatible type from other into this struct.
   * Nested structs and lists are copied by value.
   */
  public void assign(Object other) {
    if (other == null) {
      return;
    }
    for (Field to : getClass().getFields()) {
      if (Modifier.isStatic(to.getModifiers())) {
        continue;
      }
      try {
        Field from = other.getClass().getField(to.getName());
        if (Modifier.isStatic(from.getModifiers())) {
          continue;
        }
        Object value = from.get(other);
        copyInto(this, to, value);
      } catch (NoSuchFieldException e) {
        // not in the other struct
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    // Differently named fields paired by an @Assignable association of either struct.
    for (Class<?> owner : new Class<?>[] {getClass(), other.getClass()}) {
      Assignable pairs = owner.getAnnotation(Assignable.class);
      if (pairs == null) {
        continue;
      }
      for (Association a : pairs.value()) {
        boolean forward = a.roleA() == getClass() && a.roleB() == other.getClass();
        boolean backward = a.roleB() == getClass() && a.roleA() == other.getClass();
        for (Key k : a.keys()) {
          if (forward || backward) {
            copyNamed(other, forward ? k.roleB() : k.roleA(), forward ? k.roleA() : k.roleB());
          }
        }
      }
    }
  }

  private void copyNamed(Object other, String fromName, String toName) {
    try {
      copyInto(this, getClass().getField(toName), other.getClass().getField(fromName).get(other));
    } catch (NoSuchFieldException e) {
      // a pairing whose field is gone is dropped
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static void copyInto(Object target, Field to, Object value)
    throws IllegalAccessException {
    if (value == null) {
      return;
    }
    Class<?> type = to.getType();
    Object current = to.get(target);
    if (value instanceof ValueList && current instanceof ValueList) {
      ValueList dst = (ValueList) current;
      dst.clear();
      for (Object item : (ValueList) value) {
        dst.addRef(copyOf(item, dst.getElementClass()));
      }
      return;
    }
    if (value instanceof Struct && current instanceof Struct) {
      ((Struct) current).assign(value);
      return;
    }
    if (Modifier.isFinal(to.getModifiers())) {
      return;
    }
    if (type.isPrimitive() ? wrapper(type).isInstance(value) : type.isInstance(value)) {
      to.set(target, value);
    }
  }

  /** A copy of a struct as the given class, or the value itself for other types. */
  public static Object copyOf(Object item, Class<?> as) {
    if (item instanceof Struct) {
      try {
        Class<?> cls = as != null && Struct.class.isAssignableFrom(as) ? as : item.getClass();
        Struct<?> copy = (Struct<?>) cls.getDeclaredConstructor().newInstance();
        copy.assign(item);
        return copy;
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return item;
  }

  private static Class<?> wrapper(Class<?> p) {
    if (p == int.class) {
      return Integer.class;
    } else if (p == long.class) {
      return Long.class;
    } else if (p == boolean.class) {
      return Boolean.class;
    } else if (p == double.class) {
      return Double.class;
    } else if (p == short.class) {
      return Short.class;
    } else if (p == float.class) {
      return Float.class;
    } else if (p == char.class) {
      return Character.class;
    }
    return Byte.class;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    return toString().equals(o.toString());
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
    for (Field f : getClass().getFields()) {
      if (!Modifier.isStatic(f.getModifiers())) {
        try {
          sb.append(f.getName()).append('=').append(f.get(this)).append(", ");
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    return sb.append('}').toString();
  }
}
