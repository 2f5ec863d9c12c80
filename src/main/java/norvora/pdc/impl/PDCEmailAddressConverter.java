/*
 * Copies a participant's existing email addresses into participant data case records, as one of
 * the PDCConverter services that the conversion batch runs for each participant. For each link
 * between the participant and an email address, it reads the address and skips it when its record
 * status is cancelled. Otherwise it merges the address and link fields into one
 * ParticipantEmailAddressDetails and inserts that through PDCEmailAddress. A participant with no
 * linked addresses inserts nothing.
 */
package norvora.pdc.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleEmailAddressFactory;
import norvora.core.fact.EmailAddressFactory;
import norvora.core.intf.ConcernRoleEmailAddress;
import norvora.core.intf.EmailAddress;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailAddressDtlsList;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.EmailAddressKey;
import norvora.pdc.fact.PDCEmailAddressFactory;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

/**
 * This provides the service to migrate the non-cancelled email address details
 * of a participant to a participant data case.
 */
class PDCEmailAddressConverter implements PDCConverter {

  @Override
  public void storeEvidence(final ConcernRoleKey concernRoleKey,
    final CaseIDKey caseIDKey)
    throws AppException, InformationalException {

    final ConcernRoleEmailAddress concernRoleEmailAddressObj = ConcernRoleEmailAddressFactory.newInstance();
    final ConcernRoleEmailAddressDtlsList concernRoleEmailAddressDtlsList = concernRoleEmailAddressObj.searchByConcernRole(concernRoleKey);

    final EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
    // This key is reused for every address; only emailAddressID is reset on each pass, before the
    // read.
    final EmailAddressKey emailAddressKey = new EmailAddressKey();

    final norvora.pdc.intf.PDCEmailAddress pdcEmailAddressObj = PDCEmailAddressFactory.newInstance();

    for (ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls : concernRoleEmailAddressDtlsList.dtls) {

      emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;

      final EmailAddressDtls emailAddressDtls = emailAddressObj.read(emailAddressKey);

      // Cancelled addresses are left out entirely, so they never reach the case records.
      if (emailAddressDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
        continue;
      }

      final ParticipantEmailAddressDetails participantEmailAddressDetails = new ParticipantEmailAddressDetails();

      // Both source records feed the inserted details: the address record first, then the
      // participant link record.
      participantEmailAddressDetails.assign((Struct) emailAddressDtls);
      participantEmailAddressDetails.assign((Struct) concernRoleEmailAddressDtls);

      pdcEmailAddressObj.insert(participantEmailAddressDetails);
    }
  }

}
