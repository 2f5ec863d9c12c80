// Stand-in for the host platform: a struct of the host.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public final class ProspectEmployerDtls extends Struct<ProspectEmployerDtls> {

  public String primaryAlternateID = "";
  public long concernRoleID = 0L;
}
