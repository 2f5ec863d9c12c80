// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleIDBankAccountIDPrimaryInd extends Struct<ConcernRoleIDBankAccountIDPrimaryInd> {

  public long bankAccountID = 0L;

  public long concernRoleID = 0L;

  public boolean primaryInd = false;
}
