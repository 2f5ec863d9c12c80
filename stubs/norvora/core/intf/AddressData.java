// Stand-in for the host platform: the AddressData entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.LayoutKey;
import norvora.core.struct.OtherAddressData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface AddressData {

  Void getAddressDataForLocale() throws AppException,
    InformationalException;

  Void getDefaultAddressDataForLayout(LayoutKey layoutKey) throws AppException,
    InformationalException;

  Void hasAddressDataChanged(OtherAddressData otherAddressData, OtherAddressData otherAddressData2) throws AppException,
    InformationalException;

  Void newlineText2List(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  Void parseDataToHeader(OtherAddressData otherAddressData) throws AppException,
    InformationalException;
}
