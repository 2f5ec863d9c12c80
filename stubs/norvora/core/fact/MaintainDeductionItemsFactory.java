// Stand-in for the host platform: gives the MaintainDeductionItems service of the stand-in.
package norvora.core.fact;

public final class MaintainDeductionItemsFactory {

  private MaintainDeductionItemsFactory() {
  }

  public static norvora.core.intf.MaintainDeductionItems newInstance() {
    return new norvora.core.impl.MaintainDeductionItemsImpl();
  }
}
