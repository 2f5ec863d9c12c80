// Stand-in for the host platform: the ServiceSupplier entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ServiceSupplierDtls;
import norvora.core.struct.ServiceSupplierKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ServiceSupplier {

  void modify(ServiceSupplierKey serviceSupplierKey, ServiceSupplierDtls serviceSupplierDtls) throws AppException,
    InformationalException;

  ServiceSupplierDtls read(ServiceSupplierKey serviceSupplierKey) throws AppException,
    InformationalException;
}
