// Stand-in for the host platform: makes the EvidenceDescriptor entity on the in-memory table store.
package norvora.core.sl.infrastructure.entity.fact;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.util.persistence.HostEntities;

public final class EvidenceDescriptorFactory {

  /**
   * Reads by the key's fields (HostEntities); a key naming status codes (statusCode1,
   * statusCode2) keeps only the rows in one of those statuses.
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
        List<String> statuses = new ArrayList<String>();
        for (Field f : args == null ? new Field[0] : args[0].getClass().getFields()) {
          if (f.getName().matches("statusCode\\d") && !"".equals(f.get(args[0]))) {
            statuses.add((String) f.get(args[0]));
          }
        }
        if (result instanceof EvidenceDescriptorDtlsList && !statuses.isEmpty()) {
          ((EvidenceDescriptorDtlsList) result).dtls
            .removeIf((EvidenceDescriptorDtls d) -> !statuses.contains(d.statusCode));
        }
        return result;
      });
  }
}
