// Stand-in for the host platform: gives the MaintainPersonNamesAssistant service of the stand-in.
package norvora.core.fact;

public final class MaintainPersonNamesAssistantFactory {

  private MaintainPersonNamesAssistantFactory() {
  }

  public static norvora.core.intf.MaintainPersonNamesAssistant newInstance() {
    return new norvora.core.impl.MaintainPersonNamesAssistantImpl();
  }
}
