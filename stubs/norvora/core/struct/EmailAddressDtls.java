// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.core.intf.EmailAddress;
import norvora.util.type.struct.Struct;

public final class EmailAddressDtls extends Struct<EmailAddressDtls> {

  public String emailAddress = "";

  public long emailAddressID = 0L;

  public String statusCode = "";

  public int versionNo = 0;
}
