// Stand-in for the host platform: gives the MaintainContacts service of the stand-in.
package norvora.core.fact;

public final class MaintainContactsFactory {

  private MaintainContactsFactory() {
  }

  public static norvora.core.intf.MaintainContacts newInstance() {
    return new norvora.core.impl.MaintainContactsImpl();
  }
}
