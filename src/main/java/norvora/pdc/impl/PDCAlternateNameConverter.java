/*
 * Copies a concern role's alternate names into the PDC alternate name store. storeEvidence lists
 * the role's names with NORMAL status and reads each one in full by its ID. It then inserts a
 * participant alternate name record that carries those details and the role's ID.
 */
package norvora.pdc.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.intf.AlternateName;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.AlternateNameDtls;
import norvora.core.struct.AlternateNameKey;
import norvora.core.struct.AlternateNameReadMultiStatusStruct;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NameReadMultiDtls;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.pdc.fact.PDCAlternateNameFactory;
import norvora.pdc.struct.ParticipantAlternateNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

class PDCAlternateNameConverter implements PDCConverter {

  @Override
  public void storeEvidence(ConcernRoleKey concernRoleKey, CaseIDKey caseIDKey)
    throws AppException, InformationalException {

    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    final AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();
    alternateNameReadMultiStatusStruct.concernRoleID = concernRoleKey.concernRoleID;
    // Only names with NORMAL record status are listed, so names in any other status are not
    // copied.
    alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;

    final NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj
      .searchActiveByConcernRole(alternateNameReadMultiStatusStruct);

    final norvora.pdc.intf.PDCAlternateName pdcAlternateNameObj = PDCAlternateNameFactory
      .newInstance();
    // Each listed name gives one insert; an empty list inserts nothing.
    for (final NameReadMultiDtls nameReadMultiDtls : nameReadMultiDtlsList.dtls) {
      final AlternateNameKey alternateNameKey = new AlternateNameKey();
      alternateNameKey.alternateNameID = nameReadMultiDtls.alternateNameID;
      // Only the ID is taken from the search row, and the full details used for the copy come from
      // this read.
      final AlternateNameDtls alternateNameDtls = alternateNameObj
        .read(alternateNameKey);

      final ParticipantAlternateNameDetails participantAlternateNameDetails = new ParticipantAlternateNameDetails();
      participantAlternateNameDetails.assign((Struct) alternateNameDtls);
      // This is set after assign, so the record always carries the caller's concern role ID,
      // whatever value assign copied.
      participantAlternateNameDetails.concernRoleID = concernRoleKey.concernRoleID;

      pdcAlternateNameObj.insert(participantAlternateNameDetails);
    }

  }
}
