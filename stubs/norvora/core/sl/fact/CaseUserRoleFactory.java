// Stand-in for the host platform: gives the CaseUserRole service.
package norvora.core.sl.fact;

public final class CaseUserRoleFactory {

  private CaseUserRoleFactory() {
  }

  public static norvora.core.sl.intf.CaseUserRole newInstance() {
    return new norvora.core.sl.impl.CaseUserRoleImpl();
  }
}
