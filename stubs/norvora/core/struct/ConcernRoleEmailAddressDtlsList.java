// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleEmailAddressDtlsList extends Struct<ConcernRoleEmailAddressDtlsList> {

  public final ValueList<ConcernRoleEmailAddressDtls> dtls = new ValueList<ConcernRoleEmailAddressDtls>(ConcernRoleEmailAddressDtls.class);
}
