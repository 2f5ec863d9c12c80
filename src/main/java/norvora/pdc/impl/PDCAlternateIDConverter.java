/*
 * Copies every NORMAL-status alternate ID of a concern role into PDC alternate ID records. It
 * searches the concern role's alternate IDs by role ID and status, reads each full record by its
 * key, copies its fields into participant alternate ID details, and inserts one PDC record per ID.
 * caseIDKey is not used. An empty search result inserts nothing.
 */
package norvora.pdc.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.AlternateIDReadmultiDtls;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.pdc.fact.PDCAlternateIDFactory;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

/**
 * This class is responsible for implementation of {@link PDCConverter}
 * interface for alternate IDs.
 */
class PDCAlternateIDConverter
  implements
    PDCConverter {

  /**
   * {@inheritDoc}
   */
  @Override
  public void storeEvidence(final ConcernRoleKey concernRoleKey,
    final CaseIDKey caseIDKey) throws AppException, InformationalException {

    final ConcernRoleAlternateID concernRoleAlternateIDObj =
      ConcernRoleAlternateIDFactory.newInstance();

    ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey =
      new ConcernRoleIDStatusCodeKey();
    concernRoleIDStatusCodeKey.concernRoleID = concernRoleKey.concernRoleID;
    // Only records with NORMAL status are selected, so records in any other status are never
    // copied.
    concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;

    AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList =
      concernRoleAlternateIDObj.searchByConcernRoleIDAndStatus(
        concernRoleIDStatusCodeKey);

    norvora.pdc.intf.PDCAlternateID pdcAlternateIDObj =
      PDCAlternateIDFactory.newInstance();

    for (AlternateIDReadmultiDtls alternateIDReadmultiDtls : alternateIDReadmultiDtlsList.dtls) {
      ConcernRoleAlternateIDKey concernRoleAlternateIDKey =
        new ConcernRoleAlternateIDKey();
      concernRoleAlternateIDKey.concernRoleAlternateID =
        alternateIDReadmultiDtls.concernRoleAlternateID;

      // The search returns summary rows, so each full record is read again by its key before
      // copying.
      ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls =
        concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

      ParticipantAlternateIDDetails participantAlternateIDDetails =
        new ParticipantAlternateIDDetails();
      // The read record is cast to Struct so assign can copy its fields into the participant
      // details.
      participantAlternateIDDetails
        .assign((Struct) concernRoleAlternateIDDtls);

      // One insert runs per alternate ID, with no check for an existing PDC record.
      pdcAlternateIDObj.insert(participantAlternateIDDetails);
    }
  }

}
