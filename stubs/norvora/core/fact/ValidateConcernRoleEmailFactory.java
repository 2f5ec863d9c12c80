// Stand-in for the host platform: gives the ValidateConcernRoleEmail service of the stand-in.
package norvora.core.fact;

public final class ValidateConcernRoleEmailFactory {

  private ValidateConcernRoleEmailFactory() {
  }

  public static norvora.core.intf.ValidateConcernRoleEmail newInstance() {
    return new norvora.core.impl.ValidateConcernRoleEmailImpl();
  }
}
