// Stand-in for the host platform: string checks.
package norvora.util.type;

public final class StringHelper {

  public static boolean isEmpty(String s) {
    return s == null || s.trim().isEmpty();
  }
}
