package norvora.pdc.impl;

import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.AddressReadMultiDtls;
import norvora.core.struct.AddressReadMultiDtlsList;
import norvora.core.struct.AddressReadMultiKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.fact.PDCAddressFactory;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

/** Class for converting participant addresses to PDC Address evidence.
 */
class PDCAddressConverter implements PDCConverter {

  /**
   * Read all addresses of the participant and store each of them as PDC
   * Address evidence.
   * @param concernRoleKeyObj - ConcernRoleKey of the participant.
   * @param caseIDKey - ID of the case.
   *
   * @throws AppException
   *           Generic Exception Signature
   * @throws InformationalException
   *           Generic Exception Signature
   */
  public void storeEvidence (final ConcernRoleKey concernRoleKeyObj,
    final CaseIDKey caseIDKey) throws AppException, InformationalException {

    ConcernRoleAddress concernRoleAddressObj =
      ConcernRoleAddressFactory.newInstance();

    AddressReadMultiKey addressReadMultiKey = new AddressReadMultiKey();
    addressReadMultiKey.concernRoleID = concernRoleKeyObj.concernRoleID;

    // If the participant has no addresses, the loop does nothing and no evidence is stored.
    AddressReadMultiDtlsList addressReadMultiDtlsList =
      concernRoleAddressObj.searchAddressesByConcernRole(addressReadMultiKey);

    norvora.pdc.intf.PDCAddress pdcAlternateNameObj =
      PDCAddressFactory.newInstance();

    for (AddressReadMultiDtls addressReadMultiDtls :
      addressReadMultiDtlsList.dtls) {

      ConcernRoleAddressKey concernRoleAddressKey =
        new ConcernRoleAddressKey();
      concernRoleAddressKey.concernRoleAddressID =
        addressReadMultiDtls.concernRoleAddressID;

      // Each address is re-read by its ID so the full concern role address record is available
      // alongside the search row.
      ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
        .read(concernRoleAddressKey);

      ParticipantAddressDetails participantAddressDetails =
        new ParticipantAddressDetails();

      // Both structs are assigned into the same details object. Where they share fields, the
      // second assign is applied last.
      participantAddressDetails.assign((Struct) concernRoleAddressDtls);
      participantAddressDetails.assign((Struct) addressReadMultiDtls);

      // One evidence record is inserted per address, with no check for existing PDC Address
      // evidence.
      pdcAlternateNameObj.insert(participantAddressDetails);
    }
  }
}
