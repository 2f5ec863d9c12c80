// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class PhoneNumberDtls extends Struct<PhoneNumberDtls> {

  public String comments = "";

  public String phoneAreaCode = "";

  public String phoneCountryCode = "";

  public String phoneExtension = "";

  public String phoneNumber = "";

  public long phoneNumberID = 0L;

  public String statusCode = "";

  public int versionNo = 0;
}
