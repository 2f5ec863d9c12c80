// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class MaintainConcernRoleRelationshipDetails extends Struct<MaintainConcernRoleRelationshipDetails> {

  public long concernRoleID = 0L;

  public String concernRoleType = "";

  public long relConcernRoleID = 0L;

  public String relConcernRoleType = "";

  public String relationshipType = "";

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;
}
