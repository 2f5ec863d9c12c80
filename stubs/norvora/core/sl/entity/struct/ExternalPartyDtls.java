// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class ExternalPartyDtls extends Struct<ExternalPartyDtls> {

  public String primaryAlternateID = "";
  public long concernRoleID = 0L;
}
