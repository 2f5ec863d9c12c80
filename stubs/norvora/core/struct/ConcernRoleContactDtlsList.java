// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleContactDtlsList extends Struct<ConcernRoleContactDtlsList> {

  public final ValueList<ConcernRoleContactDtls> dtls = new ValueList<ConcernRoleContactDtls>(ConcernRoleContactDtls.class);
}
