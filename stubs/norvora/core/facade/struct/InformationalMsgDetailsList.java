// Stand-in for the host platform: a struct of the host.
package norvora.core.facade.struct;

import norvora.core.struct.InformationalMsgDtlsList;
import norvora.util.type.struct.Struct;

public final class InformationalMsgDetailsList extends Struct<InformationalMsgDetailsList> {

  public final InformationalMsgDtlsList informationalMsgDtlsList = new InformationalMsgDtlsList();
}
