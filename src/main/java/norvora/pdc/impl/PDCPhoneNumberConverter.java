/*
 * Copies a concern role's phone numbers into the PDC phone number entity. storeEvidence lists the
 * role's phone number links, reads each linked phone number, skips cancelled ones and inserts one
 * combined record for each number that remains. A role with no links inserts nothing.
 */
package norvora.pdc.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.PhoneNumber;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ConcernRolePhoneNumberDtlsList;
import norvora.core.struct.PhoneNumberDtls;
import norvora.core.struct.PhoneNumberKey;
import norvora.pdc.fact.PDCPhoneNumberFactory;
import norvora.pdc.struct.ParticipantPhoneDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * PDC phone number converter. The converter reads the participant's phone
 * numbers and inserts them into the PDC phone number entity, skipping
 * cancelled records.
 *
 * The converter is registered in PDCModule.java as shown below:
 *
 * {@code pdcConverters.addBinding().to(PDCPhoneNumberConverter.class); }
 */
class PDCPhoneNumberConverter implements PDCConverter {

  @Override
  public void storeEvidence(final ConcernRoleKey concernRoleKey,
    final CaseIDKey caseIDKey)
    throws AppException, InformationalException {

    final ConcernRolePhoneNumber concernRolePhoneNumberObj =
      ConcernRolePhoneNumberFactory.newInstance();

    final ConcernRolePhoneNumberDtlsList concernRolePhoneNumberDtlsList =
      concernRolePhoneNumberObj.searchByConcernRole(concernRoleKey);

    final PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();

    final PhoneNumberKey phoneNumberKey = new PhoneNumberKey();

    final norvora.pdc.intf.PDCPhoneNumber pdcPhoneNumberObj =
      PDCPhoneNumberFactory.newInstance();

    // One PhoneNumberKey and one PDC phone number object are reused for every link. Only the key's
    // ID changes on each pass, so each read fetches the current link's number.
    for (final ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls : concernRolePhoneNumberDtlsList.dtls) {

      phoneNumberKey.phoneNumberID =
        concernRolePhoneNumberDtls.phoneNumberID;

      final PhoneNumberDtls phoneNumberDtls =
        phoneNumberObj.read(phoneNumberKey);

      // A cancelled number is left out entirely: for example, three links with one cancelled
      // number produce two inserts.
      if (phoneNumberDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        continue;
      }

      // A fresh ParticipantPhoneDetails is made on each pass so that no values carry over between
      // numbers.
      final ParticipantPhoneDetails participantPhoneDetails =
        new ParticipantPhoneDetails();
      // The details are filled from the phone number record first and then from the link record.
      participantPhoneDetails.assign(phoneNumberDtls);
      participantPhoneDetails.assign(concernRolePhoneNumberDtls);
      pdcPhoneNumberObj.insert(participantPhoneDetails);
    }
  }
}
