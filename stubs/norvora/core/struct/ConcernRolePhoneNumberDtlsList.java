// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRolePhoneNumberDtlsList extends Struct<ConcernRolePhoneNumberDtlsList> {

  public final ValueList<ConcernRolePhoneNumberDtls> dtls = new ValueList<ConcernRolePhoneNumberDtls>(ConcernRolePhoneNumberDtls.class);
}
