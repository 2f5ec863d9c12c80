// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BankAccountKey extends Struct<BankAccountKey> {

  public long bankAccountID = 0L;
}
