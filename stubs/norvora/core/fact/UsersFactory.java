// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class UsersFactory {

  public static norvora.core.intf.Users newInstance() {
    return HostEntities.newInstance(norvora.core.intf.Users.class);
  }
}
