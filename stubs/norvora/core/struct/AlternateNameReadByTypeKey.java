// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class AlternateNameReadByTypeKey extends Struct<AlternateNameReadByTypeKey> {

  public long concernRoleID = 0L;

  public String nameStatus = "";

  public String nameType = "";
}
