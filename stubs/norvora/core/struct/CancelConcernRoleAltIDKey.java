// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.core.intf.ConcernRoleAlternateID;
import norvora.util.type.struct.Struct;

public final class CancelConcernRoleAltIDKey extends Struct<CancelConcernRoleAltIDKey> {

  public long concernRoleAlternateID = 0L;

  public int versionNo = 0;
}
