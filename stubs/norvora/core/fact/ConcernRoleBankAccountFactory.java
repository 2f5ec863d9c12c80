// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleBankAccountFactory {

  public static norvora.core.intf.ConcernRoleBankAccount newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleBankAccount.class);
  }
}
