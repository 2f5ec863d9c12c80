// Stand-in for the host platform: gives the MaintainConcernRoleComm service of the stand-in.
package norvora.core.fact;

public final class MaintainConcernRoleCommFactory {

  private MaintainConcernRoleCommFactory() {
  }

  public static norvora.core.intf.MaintainConcernRoleComm newInstance() {
    return new norvora.core.impl.MaintainConcernRoleCommImpl();
  }
}
