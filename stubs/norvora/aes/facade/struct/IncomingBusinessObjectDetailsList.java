// Stand-in for the host platform: the incoming business objects of a case (none in this host).
package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

public final class IncomingBusinessObjectDetailsList extends Struct<IncomingBusinessObjectDetailsList> {
}
