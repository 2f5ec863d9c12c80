// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class ConcernRoleRelationshipDtls extends Struct<ConcernRoleRelationshipDtls> {

  public String comments = "";

  public long concernRoleID = 0L;

  public long concernRoleRecipRelationID = 0L;

  public long concernRoleRelationshipID = 0L;

  public String concernRoleType = "";

  public Date endDate = Date.kZeroDate;

  public long relConcernRoleID = 0L;

  public String relConcernRoleType = "";

  public String relEndReasonCode = "";

  public String relationshipType = "";

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";

  public int versionNo = 0;
}
