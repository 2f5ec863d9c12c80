// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConRoleIDStatus extends Struct<ConRoleIDStatus> {

  public long concernRoleID = 0L;

  public String statusCode = "";
}
