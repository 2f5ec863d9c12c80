// Stand-in for the host platform: gives the MaintainCitizenship service of the stand-in.
package norvora.core.fact;

public final class MaintainCitizenshipFactory {

  private MaintainCitizenshipFactory() {
  }

  public static norvora.core.intf.MaintainCitizenship newInstance() {
    return new norvora.core.impl.MaintainCitizenshipImpl();
  }
}
