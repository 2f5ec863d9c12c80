// Stand-in for the host platform: a struct of the host.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public final class UsersDtls extends Struct<UsersDtls> {

  public String userName = "";

  public String sensitivity = "";
}
