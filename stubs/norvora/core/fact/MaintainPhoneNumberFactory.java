// Stand-in for the host platform: gives the MaintainPhoneNumber service of the stand-in.
package norvora.core.fact;

public final class MaintainPhoneNumberFactory {

  private MaintainPhoneNumberFactory() {
  }

  public static norvora.core.intf.MaintainPhoneNumber newInstance() {
    return new norvora.core.impl.MaintainPhoneNumberImpl();
  }
}
