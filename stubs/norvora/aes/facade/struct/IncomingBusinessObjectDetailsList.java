// Stand-in for the host platform: the incoming business objects of a case.
package norvora.aes.facade.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class IncomingBusinessObjectDetailsList extends Struct<IncomingBusinessObjectDetailsList> {

  public final ValueList<IncomingBusinessObjectDetails> dtls =
    new ValueList<IncomingBusinessObjectDetails>(IncomingBusinessObjectDetails.class);
}
