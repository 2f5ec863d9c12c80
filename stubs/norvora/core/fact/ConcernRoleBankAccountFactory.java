// Stand-in for the host platform: makes the ConcernRoleBankAccount entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleBankAccountFactory {

  public static norvora.core.intf.ConcernRoleBankAccount newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleBankAccount.class);
  }
}
