// Stand-in for the host platform: gives the CaseTabDetailsHelper service.
package norvora.core.sl.fact;

public final class CaseTabDetailsHelperFactory {

  private CaseTabDetailsHelperFactory() {
  }

  public static norvora.core.sl.intf.CaseTabDetailsHelper newInstance() {
    return new norvora.core.sl.impl.CaseTabDetailsHelperImpl();
  }
}
