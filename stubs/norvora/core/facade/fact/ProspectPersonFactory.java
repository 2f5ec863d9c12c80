// Stand-in for the host platform: gives the host's ProspectPerson facade.
package norvora.core.facade.fact;

public final class ProspectPersonFactory {

  private ProspectPersonFactory() {
  }

  public static norvora.core.facade.intf.ProspectPerson newInstance() {
    return new norvora.core.facade.impl.ProspectPersonImpl();
  }
}
