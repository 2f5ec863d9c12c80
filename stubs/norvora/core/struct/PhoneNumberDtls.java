// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class PhoneNumberDtls extends Struct<PhoneNumberDtls> {

  public String comments = "";

  public long phoneNumberID = 0L;

  public String statusCode = "";
}
