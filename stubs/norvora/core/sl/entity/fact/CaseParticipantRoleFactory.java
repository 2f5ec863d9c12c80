// Stand-in for the host platform: makes the CaseParticipantRole entity on the in-memory table store.
package norvora.core.sl.entity.fact;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import norvora.codetable.RECORDSTATUS;
import norvora.core.sl.entity.intf.CaseParticipantRole;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.util.persistence.HostEntities;

public final class CaseParticipantRoleFactory {

  /** The entity on the store; a role inserted without a record status is NORMAL. */
  public static CaseParticipantRole newInstance() {
    CaseParticipantRole rows = HostEntities.newInstance(CaseParticipantRole.class);
    return (CaseParticipantRole) Proxy.newProxyInstance(CaseParticipantRole.class.getClassLoader(),
      new Class<?>[] {CaseParticipantRole.class }, (proxy, method, args) -> {
        if (method.getName().equals("insert")
          && ((CaseParticipantRoleDtls) args[0]).recordStatus.isEmpty()) {
          ((CaseParticipantRoleDtls) args[0]).recordStatus = RECORDSTATUS.NORMAL;
        }
        try {
          return method.invoke(rows, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      });
  }
}
