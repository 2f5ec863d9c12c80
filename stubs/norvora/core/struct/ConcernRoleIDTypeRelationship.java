// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleIDTypeRelationship extends Struct<ConcernRoleIDTypeRelationship> {

  public long concernRoleID = 0L;

  public String concernRoleType = "";

  public String relationshipType = "";
}
