// Stand-in for the host platform: the list type of list structs.
package norvora.util.type;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;

public class ValueList<T> extends AbstractList<T> implements java.io.Serializable {

  private final Class<T> elementClass;

  private final ArrayList<T> items = new ArrayList<T>();

  public ValueList(Class<T> elementClass) {
    this.elementClass = elementClass;
  }

  public Class<T> getElementClass() {
    return elementClass;
  }

  public void addRef(T item) {
    items.add(item);
  }

  public void ensureCapacity(int capacity) {
    items.ensureCapacity(capacity);
  }

  public T item(int i) {
    return items.get(i);
  }

  @Override
  public T get(int i) {
    return items.get(i);
  }

  @Override
  public int size() {
    return items.size();
  }

  @Override
  public void add(int i, T item) {
    items.add(i, item);
  }

  @Override
  public T remove(int i) {
    return items.remove(i);
  }

  @Override
  public T set(int i, T item) {
    return items.set(i, item);
  }

  /** The items as an array of the element class. */
  @SuppressWarnings("unchecked")
  public T[] items() {
    return items.toArray((T[]) Array.newInstance(elementClass, items.size()));
  }
}
