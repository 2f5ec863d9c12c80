// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRoleCommunicationDtls extends Struct<ConcernRoleCommunicationDtls> {

  public long communicationID = 0L;
  public long correspondentConcernRoleID = 0L;
  public long proFormaID = 0L;
  public String typeCode = "";
  public String subjectText = "";
  public String statusCode = "";
  public String communicationStatus = "";
  public Date communicationDate = Date.kZeroDate;
  public long ticketID = 0L;
  public int versionNo = 0;

  public long caseID = 0L;

  public int proFormaVersionNo = 0;

  public String userName = "";
}
