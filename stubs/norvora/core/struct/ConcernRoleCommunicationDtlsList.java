// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleCommunicationDtlsList extends Struct<ConcernRoleCommunicationDtlsList> {

  public final ValueList<ConcernRoleCommunicationDtls> dtls = new ValueList<ConcernRoleCommunicationDtls>(ConcernRoleCommunicationDtls.class);
}
