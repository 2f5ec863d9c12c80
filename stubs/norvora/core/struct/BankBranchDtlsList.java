// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.ValueList;
import norvora.util.type.struct.Struct;

public final class BankBranchDtlsList extends Struct<BankBranchDtlsList> {

  public final ValueList<BankBranchDtls> dtls = new ValueList<BankBranchDtls>(BankBranchDtls.class);
}
