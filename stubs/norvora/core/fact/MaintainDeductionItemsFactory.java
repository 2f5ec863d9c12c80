// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainDeductionItemsFactory {

  public static norvora.core.intf.MaintainDeductionItems newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainDeductionItems.class);
  }
}
