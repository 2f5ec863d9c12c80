// Stand-in for the host platform: changes a contact kept as a ConcernRoleContact row.
package norvora.core.impl;

import norvora.core.intf.MaintainContacts;
import norvora.core.struct.ConcernContactRMultiDtls;
import norvora.core.struct.ContactReadKey;
import norvora.util.exception.RecordNotFoundException;

public class MaintainContactsImpl implements MaintainContacts {

  @Override
  public void modifyConcernContact(ContactReadKey key, ConcernContactRMultiDtls details)
    throws RecordNotFoundException {
    StoreRows.modify("ConcernRoleContact", key, details);
  }
}
