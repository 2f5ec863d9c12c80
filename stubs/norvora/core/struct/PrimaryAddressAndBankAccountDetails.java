// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class PrimaryAddressAndBankAccountDetails extends Struct<PrimaryAddressAndBankAccountDetails> {

  public long primaryBankAccountID = 0L;
}
