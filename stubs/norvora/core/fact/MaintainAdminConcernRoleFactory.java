// Stand-in for the host platform: gives the MaintainAdminConcernRole service of the stand-in.
package norvora.core.fact;

public final class MaintainAdminConcernRoleFactory {

  private MaintainAdminConcernRoleFactory() {
  }

  public static norvora.core.intf.MaintainAdminConcernRole newInstance() {
    return new norvora.core.impl.MaintainAdminConcernRoleImpl();
  }
}
