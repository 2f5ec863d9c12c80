// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleBankAccountKey extends Struct<ConcernRoleBankAccountKey> {

  public long concernRoleBankAccountID = 0L;
}
