// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class SwiftBusinessIdentifierCodeAndIban extends Struct<SwiftBusinessIdentifierCodeAndIban> {

  public String bankAccountStatus = "";

  public String bic = "";

  public String iban = "";

  public String statusCode = "";
}
