// Stand-in for the host platform: gives the MaintainConcernRoleEmail service of the stand-in.
package norvora.core.fact;

public final class MaintainConcernRoleEmailFactory {

  private MaintainConcernRoleEmailFactory() {
  }

  public static norvora.core.intf.MaintainConcernRoleEmail newInstance() {
    return new norvora.core.impl.MaintainConcernRoleEmailImpl();
  }
}
