// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleAddressKey extends Struct<ConcernRoleAddressKey> {

  public long concernRoleAddressID = 0L;
}
