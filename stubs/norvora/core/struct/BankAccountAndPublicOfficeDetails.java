// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class BankAccountAndPublicOfficeDetails extends Struct<BankAccountAndPublicOfficeDetails> {

  public long primaryBankAccountID = 0L;
}
