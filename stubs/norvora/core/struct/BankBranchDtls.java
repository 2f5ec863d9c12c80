// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BankBranchDtls extends Struct<BankBranchDtls> {

  public long bankBranchID = 0L;
  public String name = "";
  public String bic = "";
  public String bankSortCode = "";
}
