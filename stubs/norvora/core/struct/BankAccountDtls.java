// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class BankAccountDtls extends Struct<BankAccountDtls> {

  public String accountNumber = "";

  public long bankAccountID = 0L;

  public String bankAccountStatus = "";

  public String bankSortCode = "";

  public String bic = "";

  public String comments = "";

  public Date endDate = Date.kZeroDate;

  public String iban = "";

  public boolean jointAccountInd = false;

  public String name = "";

  public boolean paymentIssuedInd = false;

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public String typeCode = "";

  public int versionNo = 0;
  public long bankBranchID = 0L;
}
