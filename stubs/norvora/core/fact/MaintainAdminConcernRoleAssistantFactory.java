// Stand-in for the host platform: gives the MaintainAdminConcernRoleAssistant service of the stand-in.
package norvora.core.fact;

public final class MaintainAdminConcernRoleAssistantFactory {

  private MaintainAdminConcernRoleAssistantFactory() {
  }

  public static norvora.core.intf.MaintainAdminConcernRoleAssistant newInstance() {
    return new norvora.core.impl.MaintainAdminConcernRoleAssistantImpl();
  }
}
