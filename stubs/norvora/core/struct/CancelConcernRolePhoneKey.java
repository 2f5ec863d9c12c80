// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CancelConcernRolePhoneKey extends Struct<CancelConcernRolePhoneKey> {

  public long concernRolePhoneNumberID = 0L;
}
