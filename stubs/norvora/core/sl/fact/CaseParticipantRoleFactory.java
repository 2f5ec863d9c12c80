// Stand-in for the host platform: TODO.
package norvora.core.sl.fact;

import norvora.util.persistence.HostEntities;

public final class CaseParticipantRoleFactory {

  public static norvora.core.sl.intf.CaseParticipantRole newInstance() {
    return HostEntities.newInstance(norvora.core.sl.intf.CaseParticipantRole.class);
  }
}
