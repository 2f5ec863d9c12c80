// Stand-in for the host platform: makes the ConcernRoleRelationship entity on the in-memory table store.
package norvora.core.fact;

import norvora.util.persistence.HostEntities;

public final class ConcernRoleRelationshipFactory {

  public static norvora.core.intf.ConcernRoleRelationship newInstance() {
    return HostEntities.newInstance(norvora.core.intf.ConcernRoleRelationship.class);
  }
}
