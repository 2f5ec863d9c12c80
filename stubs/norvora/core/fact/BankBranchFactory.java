// Stand-in for the host platform: makes the BankBranch entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class BankBranchFactory {

  public static norvora.core.intf.BankBranch newInstance() {
    return HostEntities.newInstance(norvora.core.intf.BankBranch.class);
  }
}
