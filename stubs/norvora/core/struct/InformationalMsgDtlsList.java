// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class InformationalMsgDtlsList extends Struct<InformationalMsgDtlsList> {

  public final ValueList<InformationalMsgDtls> dtls =
    new ValueList<InformationalMsgDtls>(InformationalMsgDtls.class);
}
