// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleBankAccDetails extends Struct<ConcernRoleBankAccDetails> {

  public long concernRoleID = 0L;

  public String ibanOpt = "";
  public long bankAccountID = 0L;
}
