// Stand-in for the host platform: makes the CaseParticipantRole entity on the in-memory table store.
package norvora.core.sl.entity.fact;

import norvora.util.persistence.HostEntities;

public final class CaseParticipantRoleFactory {

  public static norvora.core.sl.entity.intf.CaseParticipantRole newInstance() {
    return HostEntities.newInstance(norvora.core.sl.entity.intf.CaseParticipantRole.class);
  }
}
