// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CancelConcernRoleEmailKey extends Struct<CancelConcernRoleEmailKey> {

  public long concernRoleEmailAddressID = 0L;

  public int concernRoleEmailAddressVersionNo = 0;

  public int emailAddressVersionNo = 0;
}
