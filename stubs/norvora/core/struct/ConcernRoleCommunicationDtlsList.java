// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleCommunicationDtlsList extends Struct<ConcernRoleCommunicationDtlsList> {

  public final ValueList<Object> dtls = new ValueList<Object>(Object.class);
}
