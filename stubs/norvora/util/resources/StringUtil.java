// Stand-in for the host platform: string checks.
package norvora.util.resources;

public final class StringUtil {

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
