// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AddressForConcernRoleKey extends Struct<AddressForConcernRoleKey> {

  public long addressID = 0L;

  public long concernRoleID = 0L;
}
