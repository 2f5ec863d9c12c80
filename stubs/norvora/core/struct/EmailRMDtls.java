// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class EmailRMDtls extends Struct<EmailRMDtls> {

  public long emailAddressID = 0L;

  public String statusCode = "";
}
