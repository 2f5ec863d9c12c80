// Stand-in for the host platform: the EmailAddress entity, rows kept in the in-memory table store.
package norvora.core.intf;

import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.EmailAddressKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EmailAddress {

  void insert(EmailAddressDtls emailAddressDtls) throws AppException,
    InformationalException;

  void modify(EmailAddressKey emailAddressKey, EmailAddressDtls emailAddressDtls) throws AppException,
    InformationalException;

  void pdcModify(EmailAddressKey emailAddressKey, EmailAddressDtls emailAddressDtls) throws AppException,
    InformationalException;

  EmailAddressDtls read(EmailAddressKey emailAddressKey) throws AppException,
    InformationalException;

  EmailAddressDtls read(EmailAddressKey emailAddressKey, boolean forUpdate) throws AppException,
    InformationalException;
}
