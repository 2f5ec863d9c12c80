// Stand-in for the host platform: the host's shared constant values that the module compares against.
package norvora.core.impl;

public final class NorvoraConst {

  /** The value of a yes/no setting that means yes. */
  public static final String kYES = "YES";

  private NorvoraConst() {
  }
}
