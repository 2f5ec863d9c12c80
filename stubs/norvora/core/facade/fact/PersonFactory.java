// Stand-in for the host platform: gives the host's Person facade.
package norvora.core.facade.fact;

public final class PersonFactory {

  private PersonFactory() {
  }

  public static norvora.core.facade.intf.Person newInstance() {
    return new norvora.core.facade.impl.PersonImpl();
  }
}
