// Stand-in for the host platform: hands out process objects; a registered replacement wins.
package norvora.util.internal;

import java.util.HashMap;
import java.util.Map;

public final class ProcessFactory {

  private static final Map<Class<?>, Object> replacements = new HashMap<Class<?>, Object>();

  private ProcessFactory() {
  }

  /** The replacement registered for the interface, or null (none are registered by default). */
  @SuppressWarnings("unchecked")
  public static <T> T getInstance(Class<T> intf) {
    return (T) replacements.get(intf);
  }

  public static <T> T useInstance(T instance) {
    return instance;
  }
}
