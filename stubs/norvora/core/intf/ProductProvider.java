// Stand-in for the host platform: the ProductProvider entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.ProductProviderDtls;
import norvora.core.struct.ProductProviderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ProductProvider {

  void modify(ProductProviderKey productProviderKey, ProductProviderDtls productProviderDtls) throws AppException,
    InformationalException;

  ProductProviderDtls read(ProductProviderKey productProviderKey) throws AppException,
    InformationalException;
}
