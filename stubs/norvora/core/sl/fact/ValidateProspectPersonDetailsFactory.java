// Stand-in for the host platform: gives the ValidateProspectPersonDetails service.
package norvora.core.sl.fact;

public final class ValidateProspectPersonDetailsFactory {

  private ValidateProspectPersonDetailsFactory() {
  }

  public static norvora.core.sl.intf.ValidateProspectPersonDetails newInstance() {
    return new norvora.core.sl.impl.ValidateProspectPersonDetailsImpl();
  }
}
