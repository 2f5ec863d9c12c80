// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BankBranchKey extends Struct<BankBranchKey> {

  public long bankBranchID = 0L;
}
