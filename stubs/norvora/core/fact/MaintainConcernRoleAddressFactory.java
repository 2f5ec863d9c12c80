// Stand-in for the host platform: gives the MaintainConcernRoleAddress service of the stand-in.
package norvora.core.fact;

public final class MaintainConcernRoleAddressFactory {

  private MaintainConcernRoleAddressFactory() {
  }

  public static norvora.core.intf.MaintainConcernRoleAddress newInstance() {
    return new norvora.core.impl.MaintainConcernRoleAddressImpl();
  }
}
