// Stand-in for the host platform: the prospect person facade: registrations go to the module's processes (PDCProspectPersonFactory, and PDCPersonFactory from a prospect, with its primary address and phone), as the host hands them over; the home page reads the table store.
package norvora.core.facade.impl;

import norvora.core.facade.intf.ProspectPerson;
import norvora.core.facade.struct.ProspectPersonRegistrationDetails;
import norvora.core.facade.struct.ProspectPersonRegistrationResult;
import norvora.core.facade.struct.ReadProspectPersonHomeDetails;
import norvora.core.facade.struct.ReadProspectPersonHomeKey;
import norvora.core.facade.struct.ReadProspectPersonKey;
import norvora.core.impl.StoreRows;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.PhoneForConcernRoleKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.pdc.fact.PDCPersonFactory;
import norvora.pdc.fact.PDCProspectPersonFactory;
import norvora.pdc.struct.PDCPersonDetails;
import norvora.pdc.struct.PDCProspectPersonDetails;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class ProspectPersonImpl implements ProspectPerson {

  @Override
  public ProspectPersonRegistrationResult registerProspectPerson(
    ProspectPersonRegistrationDetails details) throws AppException, InformationalException {
    PDCProspectPersonDetails prospectDetails = new PDCProspectPersonDetails();
    prospectDetails.assign(details.prospectPersonRegistrationDtls);
    ProspectPersonRegistrationResult result = new ProspectPersonRegistrationResult();
    result.registrationIDDetails.assign(
      PDCProspectPersonFactory.newInstance().insert(prospectDetails));
    return result;
  }

  /** Registers a person from the prospect the key names. */
  @Override
  public ProspectPersonRegistrationResult registerProspectPersonAsPerson(
    ReadProspectPersonKey key, ProspectPersonRegistrationDetails details)
    throws AppException, InformationalException {
    PDCPersonDetails personDetails = new PDCPersonDetails();
    personDetails.assign(details.prospectPersonRegistrationDtls);
    personDetails.concernRoleID = key.maintainConcernRoleKey.concernRoleID;
    personDetails.prospectPersonInd = true;
    // The prospect's primary address and phone are handed over, so the person keeps them.
    ConcernRoleDtls prospect =
      StoreRows.read("ConcernRole", key.maintainConcernRoleKey, ConcernRoleDtls.class);
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = prospect.primaryAddressID;
    personDetails.primaryAddressID = prospect.primaryAddressID;
    if (personDetails.addressData.isEmpty()) {
      personDetails.addressData =
        StoreRows.read("Address", addressKey, AddressDtls.class).addressData;
    }
    PhoneForConcernRoleKey phoneKey = new PhoneForConcernRoleKey();
    phoneKey.concernRoleID = prospect.concernRoleID;
    phoneKey.phoneNumberID = prospect.primaryPhoneNumberID;
    for (ConcernRolePhoneNumberDtls phone : TableStore.find("ConcernRolePhoneNumber", phoneKey,
      ConcernRolePhoneNumberDtls.class)) {
      personDetails.primaryPhoneNumberID = phone.phoneNumberID;
      personDetails.concernRolePhoneNumberID = phone.concernRolePhoneNumberID;
    }
    ProspectPersonRegistrationResult result = new ProspectPersonRegistrationResult();
    result.registrationIDDetails.assign(PDCPersonFactory.newInstance().insert(personDetails));
    return result;
  }

  /** The prospect's concern role and prospect person records. */
  @Override
  public ReadProspectPersonHomeDetails readHomePageDetails(ReadProspectPersonHomeKey key)
    throws AppException, InformationalException {
    ReadProspectPersonHomeDetails result = new ReadProspectPersonHomeDetails();
    result.concernRoleDtls.assign(
      StoreRows.read("ConcernRole", key.concernRoleHomePageKey, ConcernRoleDtls.class));
    result.prospectPersonDtls.assign(
      StoreRows.read("ProspectPerson", key.concernRoleHomePageKey, ProspectPersonDtls.class));
    return result;
  }
}
