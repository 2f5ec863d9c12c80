// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class ClientSecurityKey extends Struct<ClientSecurityKey> {

  public long locationID = 0L;

  public String type = "";
}
