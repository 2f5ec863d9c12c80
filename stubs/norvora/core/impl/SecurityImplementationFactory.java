// Stand-in for the host platform: gives the security implementation (one shared DataBasedSecurity).
package norvora.core.impl;

public final class SecurityImplementationFactory {

  private static DataBasedSecurity security;

  private SecurityImplementationFactory() {
  }

  /** Sets up the security implementation for a batch stream; calling it again changes nothing. */
  public static synchronized void register() {
    if (security == null) {
      security = new DataBasedSecurity();
    }
  }

  public static synchronized DataBasedSecurity get() {
    register();
    return security;
  }
}
