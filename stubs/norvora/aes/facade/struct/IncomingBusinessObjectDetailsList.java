// Stand-in for the host platform: a struct of the host.
package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

public final class IncomingBusinessObjectDetailsList extends Struct<IncomingBusinessObjectDetailsList> {
}
