// Stand-in for the host platform: keeps phone numbers as PhoneNumber rows.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainPhoneNumber;
import norvora.core.struct.GetPhoneNumberKey;
import norvora.core.struct.PhoneNumberDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class MaintainPhoneNumberImpl implements MaintainPhoneNumber {

  private static final String kTable = "PhoneNumber";

  /** Stores the number; its new ID goes into details.phoneNumberID. */
  @Override
  public void createPhoneNumber(PhoneNumberDetails details) {
    details.statusCode = RECORDSTATUS.NORMAL;
    details.phoneNumberID = 0L;
    TableStore.insert(kTable, details, "phoneNumberID");
  }

  @Override
  public PhoneNumberDetails readPhoneNumber(GetPhoneNumberKey key) throws RecordNotFoundException {
    return StoreRows.read(kTable, key, PhoneNumberDetails.class);
  }

  @Override
  public void updatePhoneNumber(PhoneNumberDetails details) throws RecordNotFoundException {
    GetPhoneNumberKey key = new GetPhoneNumberKey();
    key.phoneNumberID = details.phoneNumberID;
    StoreRows.modify(kTable, key, details);
  }
}
