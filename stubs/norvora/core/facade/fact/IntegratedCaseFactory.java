// Stand-in for the host platform: gives the host's IntegratedCase facade.
package norvora.core.facade.fact;

public final class IntegratedCaseFactory {

  private IntegratedCaseFactory() {
  }

  public static norvora.core.facade.intf.IntegratedCase newInstance() {
    return new norvora.core.facade.impl.IntegratedCaseImpl();
  }
}
