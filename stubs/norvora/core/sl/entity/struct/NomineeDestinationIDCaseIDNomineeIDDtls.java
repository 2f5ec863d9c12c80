// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class NomineeDestinationIDCaseIDNomineeIDDtls
  extends Struct<NomineeDestinationIDCaseIDNomineeIDDtls> {

  public long caseNomineeDestinationID = 0L;
  public long caseID = 0L;
  public long caseNomineeID = 0L;
}
