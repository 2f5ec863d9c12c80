// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class GetPhoneNumberKey extends Struct<GetPhoneNumberKey> {

  public long phoneNumberID = 0L;
}
