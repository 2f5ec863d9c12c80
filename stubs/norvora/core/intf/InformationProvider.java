// Stand-in for the host platform: the InformationProvider entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.InformationProviderDtls;
import norvora.core.struct.InformationProviderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface InformationProvider {

  void modify(InformationProviderKey informationProviderKey, InformationProviderDtls informationProviderDtls) throws AppException,
    InformationalException;

  InformationProviderDtls read(InformationProviderKey informationProviderKey) throws AppException,
    InformationalException;
}
