// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainContactsFactory {

  public static norvora.core.intf.MaintainContacts newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainContacts.class);
  }
}
