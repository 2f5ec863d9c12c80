// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CancelRelationshipDetailsKey extends Struct<CancelRelationshipDetailsKey> {

  public long concernRoleRelationshipID = 0L;

  public int versionNo = 0;
}
