// Stand-in for the host platform: keeps phone numbers as PhoneNumber rows; a phone number needs its number.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainPhoneNumber;
import norvora.core.struct.GetPhoneNumberKey;
import norvora.core.struct.PhoneNumberDetails;
import norvora.message.BPOMAINTAINCONCERNROLEPHONE;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.RecordNotFoundException;

public class MaintainPhoneNumberImpl implements MaintainPhoneNumber {

  private static final String kTable = "PhoneNumber";

  /** Stores the number; its new ID goes into details.phoneNumberID. */
  @Override
  public void createPhoneNumber(PhoneNumberDetails details) throws AppException {
    checkNumber(details);
    details.statusCode = RECORDSTATUS.NORMAL;
    details.phoneNumberID = 0L;
    TableStore.insert(kTable, details, "phoneNumberID");
  }

  @Override
  public PhoneNumberDetails readPhoneNumber(GetPhoneNumberKey key) throws RecordNotFoundException {
    return StoreRows.read(kTable, key, PhoneNumberDetails.class);
  }

  @Override
  public void updatePhoneNumber(PhoneNumberDetails details) throws AppException {
    checkNumber(details);
    GetPhoneNumberKey key = new GetPhoneNumberKey();
    key.phoneNumberID = details.phoneNumberID;
    StoreRows.modify(kTable, key, details);
  }

  private static void checkNumber(PhoneNumberDetails details) throws AppException {
    if (details.phoneNumber.isEmpty()) {
      throw new AppException(
        BPOMAINTAINCONCERNROLEPHONE.ERR_CONCERNROLEPHONE_XFV_PHONENUMBER_PHONETYPE);
    }
  }
}
