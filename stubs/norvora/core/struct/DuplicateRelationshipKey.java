// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public final class DuplicateRelationshipKey extends Struct<DuplicateRelationshipKey> {

  public long concernRoleID = 0L;

  public Date endDate = Date.kZeroDate;

  public long relConcernRoleID = 0L;

  public String relationshipType = "";

  public Date startDate = Date.kZeroDate;

  public String statusCode = "";
}
