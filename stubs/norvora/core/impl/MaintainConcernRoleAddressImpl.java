// Stand-in for the host platform: adds and changes a concern role's addresses as Address and ConcernRoleAddress rows, and its primary address.
package norvora.core.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.intf.MaintainConcernRoleAddress;
import norvora.core.struct.AddressDetails;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.MaintainAddressKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.RecordNotFoundException;

public class MaintainConcernRoleAddressImpl implements MaintainConcernRoleAddress {

  /**
   * Stores the address and its link to the key's concern role (new IDs; the link's goes into
   * details.concernRoleAddressID); a primary address becomes the concern role's primary address.
   */
  @Override
  public void createConcernRoleAddress(MaintainAddressKey key, AddressDetails details)
    throws RecordNotFoundException {
    AddressDtls address = new AddressDtls();
    address.addressData = details.addressData;
    TableStore.insert("Address", address, "addressID");
    ConcernRoleAddressDtls link = new ConcernRoleAddressDtls();
    link.assign(details);
    link.concernRoleID = key.concernRoleID;
    link.addressID = address.addressID;
    link.statusCode = RECORDSTATUS.NORMAL;
    link.concernRoleAddressID = 0L;
    TableStore.insert("ConcernRoleAddress", link, "concernRoleAddressID");
    details.concernRoleID = key.concernRoleID;
    details.concernRoleAddressID = link.concernRoleAddressID;
    if (details.primaryAddressInd) {
      setPrimaryAddress(key.concernRoleID, address.addressID);
    }
  }

  /** Changes the address data and the link named by details.concernRoleAddressID. */
  @Override
  public void modifyAddress(MaintainAddressKey key, AddressDetails details)
    throws RecordNotFoundException {
    ConcernRoleAddressKey linkKey = new ConcernRoleAddressKey();
    linkKey.concernRoleAddressID = details.concernRoleAddressID;
    ConcernRoleAddressDtls link =
      StoreRows.read("ConcernRoleAddress", linkKey, ConcernRoleAddressDtls.class);
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = link.addressID;
    AddressDtls address = StoreRows.read("Address", addressKey, AddressDtls.class);
    address.addressData = details.addressData;
    StoreRows.modify("Address", addressKey, address);
    link.comments = details.comments;
    link.startDate = details.startDate;
    link.typeCode = details.typeCode;
    StoreRows.modify("ConcernRoleAddress", linkKey, link);
    if (details.primaryAddressInd) {
      setPrimaryAddress(link.concernRoleID, link.addressID);
    }
  }

  private static void setPrimaryAddress(long concernRoleID, long addressID)
    throws RecordNotFoundException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleID;
    ConcernRoleDtls concernRole = StoreRows.read("ConcernRole", concernRoleKey,
      ConcernRoleDtls.class);
    concernRole.primaryAddressID = addressID;
    StoreRows.modify("ConcernRole", concernRoleKey, concernRole);
  }
}
