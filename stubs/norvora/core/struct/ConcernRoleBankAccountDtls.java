// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleBankAccountDtls extends Struct<ConcernRoleBankAccountDtls> {

  public long bankAccountID = 0L;

  public long concernRoleBankAccountID = 0L;

  public long concernRoleID = 0L;

  public int versionNo = 0;
}
