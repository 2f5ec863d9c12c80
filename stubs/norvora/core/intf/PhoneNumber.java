// Stand-in for the host platform: the PhoneNumber entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.PhoneNumberDtls;
import norvora.core.struct.PhoneNumberKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface PhoneNumber {

  void insert(PhoneNumberDtls phoneNumberDtls) throws AppException,
    InformationalException;

  void modify(PhoneNumberKey phoneNumberKey, PhoneNumberDtls phoneNumberDtls) throws AppException,
    InformationalException;

  void pdcModify(PhoneNumberKey phoneNumberKey, PhoneNumberDtls phoneNumberDtls) throws AppException,
    InformationalException;

  PhoneNumberDtls read(PhoneNumberKey phoneNumberKey) throws AppException,
    InformationalException;
}
