// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class BankAccountFactory {

  public static norvora.core.intf.BankAccount newInstance() {
    return HostEntities.newInstance(norvora.core.intf.BankAccount.class);
  }
}
