// Stand-in for the host platform: gives the MaintainForeignResidency service of the stand-in.
package norvora.core.fact;

public final class MaintainForeignResidencyFactory {

  private MaintainForeignResidencyFactory() {
  }

  public static norvora.core.intf.MaintainForeignResidency newInstance() {
    return new norvora.core.impl.MaintainForeignResidencyImpl();
  }
}
