// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class MaintainConcernRoleKey extends Struct<MaintainConcernRoleKey> {

  public long concernRoleID = 0L;
}
