// Stand-in for the host platform: makes the EvidenceDescriptor entity on the in-memory table store.
package norvora.core.sl.infrastructure.entity.fact;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.dataaccess.TableStore;
import norvora.util.persistence.HostEntities;
import norvora.util.type.ValueList;

public final class EvidenceDescriptorFactory {

  /**
   * Reads by the key's fields (HostEntities); a key naming status codes (statusCode1,
   * statusCode2) keeps only the descriptors in one of those statuses.
   */
  public static EvidenceDescriptor newInstance() {
    final EvidenceDescriptor rows = HostEntities.newInstance(EvidenceDescriptor.class);
    return (EvidenceDescriptor) Proxy.newProxyInstance(EvidenceDescriptor.class.getClassLoader(),
      new Class<?>[] {EvidenceDescriptor.class}, (proxy, method, args) -> {
        Object result;
        try {
          result = method.invoke(rows, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        Set<String> statuses = new HashSet<String>();
        for (Field f : args == null ? new Field[0] : args[0].getClass().getFields()) {
          if (f.getName().matches("statusCode\\d") && !"".equals(f.get(args[0]))) {
            statuses.add((String) f.get(args[0]));
          }
        }
        if (statuses.isEmpty() || result == null) {
          return result;
        }
        Set<Long> inStatus = new HashSet<Long>();
        for (EvidenceDescriptorDtls d : TableStore.find("EvidenceDescriptor", args[0],
          EvidenceDescriptorDtls.class)) {
          if (statuses.contains(d.statusCode)) {
            inStatus.add(d.evidenceDescriptorID);
          }
        }
        ValueList<?> list = (ValueList<?>) result.getClass().getField("dtls").get(result);
        list.removeIf(item -> {
          try {
            return !inStatus.contains(item.getClass().getField("evidenceDescriptorID").getLong(item));
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
        });
        return result;
      });
  }
}
