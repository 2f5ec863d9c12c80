// Stand-in for the host platform: hands out process objects; a registered replacement wins; each outermost call on one is a transaction.
package norvora.util.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import norvora.util.transaction.TransactionInfo;

public final class ProcessFactory {

  private static final Map<Class<?>, Object> replacements = new HashMap<Class<?>, Object>();

  private ProcessFactory() {
  }

  /** The replacement registered for the interface, or null (none are registered by default). */
  @SuppressWarnings("unchecked")
  public static <T> T getInstance(Class<T> intf) {
    return (T) replacements.get(intf);
  }

  /** The instance behind its interfaces; a call on it runs in the thread's transaction. */
  @SuppressWarnings("unchecked")
  public static <T> T useInstance(T instance) {
    Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
    for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
      for (Class<?> i : c.getInterfaces()) {
        if (Modifier.isPublic(i.getModifiers())) {
          interfaces.add(i);
        }
      }
    }
    return (T) Proxy.newProxyInstance(instance.getClass().getClassLoader(),
      interfaces.toArray(new Class<?>[0]), (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) {
          return method.invoke(instance, args);
        }
        method.setAccessible(true);
        return TransactionInfo.run(false, () -> {
          try {
            return method.invoke(instance, args);
          } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
              throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
          }
        });
      });
  }
}
