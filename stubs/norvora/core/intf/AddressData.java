// Stand-in for the host platform: the AddressData entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AddressChangedInd;
import norvora.core.struct.AddressHeaderDetails;
import norvora.core.struct.AddressLineList;
import norvora.core.struct.LayoutKey;
import norvora.core.struct.OtherAddressData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface AddressData {

  OtherAddressData getAddressDataForLocale() throws AppException,
    InformationalException;

  OtherAddressData getDefaultAddressDataForLayout(LayoutKey layoutKey) throws AppException,
    InformationalException;

  AddressChangedInd hasAddressDataChanged(OtherAddressData otherAddressData, OtherAddressData otherAddressData2) throws AppException,
    InformationalException;

  AddressLineList newlineText2List(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  AddressHeaderDetails parseDataToHeader(OtherAddressData otherAddressData) throws AppException,
    InformationalException;
}
