// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BankAccountRMDtls extends Struct<BankAccountRMDtls> {

  public long bankAccountID = 0L;

  public String bankBranchName = "";

  public long concernRoleBankAccountID = 0L;

  public boolean primaryInd = false;

  public long bankBranchID = 0L;
}
