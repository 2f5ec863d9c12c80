// Stand-in for the host platform: the Address entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.OtherAddressData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Address {

  Void getCountry(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  Void getLongFormat(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  Void getShortFormat(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  void insert(AddressDtls addressDtls) throws AppException,
    InformationalException;

  Void isEmpty(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  Void isEqual(OtherAddressData otherAddressData, OtherAddressData otherAddressData2) throws AppException,
    InformationalException;

  void modify(AddressKey addressKey, AddressDtls addressDtls) throws AppException,
    InformationalException;

  Void read(AddressKey addressKey) throws AppException,
    InformationalException;

  Void readAddressData(AddressKey addressKey) throws AppException,
    InformationalException;

  void remove(AddressKey addressKey) throws AppException,
    InformationalException;
}
