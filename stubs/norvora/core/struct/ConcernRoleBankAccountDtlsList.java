// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class ConcernRoleBankAccountDtlsList extends Struct<ConcernRoleBankAccountDtlsList> {

  public final ValueList<ConcernRoleBankAccountDtls> dtls = new ValueList<ConcernRoleBankAccountDtls>(ConcernRoleBankAccountDtls.class);
}
