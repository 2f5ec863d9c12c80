// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class BankAccountRMDtlsList extends Struct<BankAccountRMDtlsList> {

  public final ValueList<BankAccountRMDtls> dtls = new ValueList<BankAccountRMDtls>(BankAccountRMDtls.class);
}
