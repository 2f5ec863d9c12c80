// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class BankBranchFactory {

  public static norvora.core.intf.BankBranch newInstance() {
    return HostEntities.newInstance(norvora.core.intf.BankBranch.class);
  }
}
