// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ReadMultiByConcernRoleIDBankAcResult extends Struct<ReadMultiByConcernRoleIDBankAcResult> {

  public final BankAccountRMDtlsList details = new BankAccountRMDtlsList();
}
