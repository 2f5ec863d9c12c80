// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class CaseNomineeDestinationDtls extends Struct<CaseNomineeDestinationDtls> {

  public String statusCode = "";
  public long caseNomineeDestinationID = 0L;
  public long caseID = 0L;
  public long caseNomineeID = 0L;
  public long concernRoleBankAccountID = 0L;
  public String destinationType = "";
}
