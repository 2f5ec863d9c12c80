// Stand-in for the host platform: gives the MaintainPersonAssistant service of the stand-in.
package norvora.core.fact;

public final class MaintainPersonAssistantFactory {

  private MaintainPersonAssistantFactory() {
  }

  public static norvora.core.intf.MaintainPersonAssistant newInstance() {
    return new norvora.core.impl.MaintainPersonAssistantImpl();
  }
}
