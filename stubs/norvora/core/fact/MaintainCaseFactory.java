// Stand-in for the host platform: gives the MaintainCase service of the stand-in.
package norvora.core.fact;

public final class MaintainCaseFactory {

  private MaintainCaseFactory() {
  }

  public static norvora.core.intf.MaintainCase newInstance() {
    return new norvora.core.impl.MaintainCaseImpl();
  }
}
