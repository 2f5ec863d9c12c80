// Stand-in for the host platform: gives the MaintainConcernRoleCommException service of the stand-in.
package norvora.core.fact;

public final class MaintainConcernRoleCommExceptionFactory {

  private MaintainConcernRoleCommExceptionFactory() {
  }

  public static norvora.core.intf.MaintainConcernRoleCommException newInstance() {
    return new norvora.core.impl.MaintainConcernRoleCommExceptionImpl();
  }
}
