// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleRelationshipKey extends Struct<ConcernRoleRelationshipKey> {

  public long concernRoleRelationshipID = 0L;
}
