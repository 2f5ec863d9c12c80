// Stand-in for the host platform: TODO.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class MaintainConcernRoleRelationshipsFactory {

  public static norvora.core.intf.MaintainConcernRoleRelationships newInstance() {
    return HostEntities.newInstance(norvora.core.intf.MaintainConcernRoleRelationships.class);
  }
}
