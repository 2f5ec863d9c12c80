// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class CancelConcernRoleBankAccountKey extends Struct<CancelConcernRoleBankAccountKey> {

  public long concernRoleBankAccountID = 0L;

  public int versionNo = 0;
}
