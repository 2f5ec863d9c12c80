// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class PhoneForConcernRoleKey extends Struct<PhoneForConcernRoleKey> {

  public long concernRoleID = 0L;

  public long phoneNumberID = 0L;
}
