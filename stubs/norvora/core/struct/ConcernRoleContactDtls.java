// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ConcernRoleContactDtls extends Struct<ConcernRoleContactDtls> {

  public long contactConRoleID = 0L;

  public long contactID = 0L;

  public String name = "";
}
