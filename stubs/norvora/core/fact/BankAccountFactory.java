// Stand-in for the host platform: makes the BankAccount entity; its duplicate count and close run on BankAccountRules.
package norvora.core.fact;

import norvora.core.impl.BankAccountRules;
import norvora.util.persistence.HostEntities;

public final class BankAccountFactory {

  public static norvora.core.intf.BankAccount newInstance() {
    return HostEntities.newInstance(norvora.core.intf.BankAccount.class, new BankAccountRules());
  }
}
