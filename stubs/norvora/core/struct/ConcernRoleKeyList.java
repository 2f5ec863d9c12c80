// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleKeyList extends Struct<ConcernRoleKeyList> {

  public final ValueList<ConcernRoleKey> dtls = new ValueList<ConcernRoleKey>(ConcernRoleKey.class);
}
