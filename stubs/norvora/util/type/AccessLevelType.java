// Stand-in for the host platform: the access levels of a method.
package norvora.util.type;

public enum AccessLevelType {
  EXTERNAL, INTERNAL
}
