// Stand-in for the host platform: the Address entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressElementStruct;
import norvora.core.struct.AddressKey;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.EqualIndStruct;
import norvora.core.struct.OtherAddressData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Address {

  AddressElementStruct getCountry(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  OtherAddressData getLongFormat(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  OtherAddressData getShortFormat(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  void insert(AddressDtls addressDtls) throws AppException,
    InformationalException;

  EmptyIndStruct isEmpty(OtherAddressData otherAddressData) throws AppException,
    InformationalException;

  EqualIndStruct isEqual(OtherAddressData otherAddressData, OtherAddressData otherAddressData2) throws AppException,
    InformationalException;

  void modify(AddressKey addressKey, AddressDtls addressDtls) throws AppException,
    InformationalException;

  AddressDtls read(AddressKey addressKey) throws AppException,
    InformationalException;

  OtherAddressData readAddressData(AddressKey addressKey) throws AppException,
    InformationalException;

  void remove(AddressKey addressKey) throws AppException,
    InformationalException;
}
