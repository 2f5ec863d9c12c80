// Stand-in for the host platform: compares two attribute texts; 0 means equal.
package norvora.dynamicevidence.validation.util.impl;

public class CompareString {

  /** The order of the two texts (String.compareTo); the callers' operator is "EqualTo". */
  public static int compare(String first, String second, String operator) {
    return first.compareTo(second);
  }
}
