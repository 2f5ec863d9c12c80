// Stand-in for the host platform: gives the ValidatePersonDetails service of the stand-in.
package norvora.core.fact;

public final class ValidatePersonDetailsFactory {

  private ValidatePersonDetailsFactory() {
  }

  public static norvora.core.intf.ValidatePersonDetails newInstance() {
    return new norvora.core.impl.ValidatePersonDetailsImpl();
  }
}
