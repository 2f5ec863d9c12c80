package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLEALTERNATEID;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.AlternateIDReadmultiDtls;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class implements the setting of the primary Alternate Identifier for a
 * ConcernRole.
 *
 *
 */
@Singleton
class PDCPrimaryAlternateIDHandlerImpl implements PDCPrimaryAlternateIDHandler {

  /**
   * Maps the evidence to the legacy ConcernRoleAlternateID records it mirrors. Only the first key
   * it returns is used.
   */
  @Inject
  private PDCAlternateIDReplicator pdcAlternateIDReplicator;

  protected PDCPrimaryAlternateIDHandlerImpl() {

  }

  /**
   * Recomputes the participant's primary alternate ID after the given alternate ID evidence
   * changes. If that evidence is preferred and has a legacy record, its ID becomes primary and
   * every other preferred record of the same type is switched off. Otherwise, when no other record
   * of the type is still preferred, the primary is chosen by type priority and start date. If
   * another record is still preferred, nothing changes.
   */
  @Override
  public void setPrimaryAlternateID(EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    // get the interfaces
    final EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    // Keyed by relatedID, the evidence record's own ID, not by the descriptor ID.
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);

    // read the preferred indicator from the evidence object
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    final boolean preferredAlternateID = (Boolean) DynamicEvidenceTypeConverter
        .convert(
            dynamicEvidenceDataDetails.getAttribute("preferredInd"));

    // read details of the participant
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    final ConcernRoleDtls concernRoleDtls = concernRoleObj
        .read(concernRoleKey);

    final ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory
        .newInstance();

    // Other active records of the same evidence type that are still marked preferred. The
    // triggering record itself is excluded.
    final ECActiveEvidenceDtlsList preferredAlternateIDEvidenceDtlsList = 
        new ECActiveEvidenceDtlsList();

    // get all active evidence for case
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = PDCUtilFactory
        .newInstance().getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // The participant's PDC case, so the scan below covers the active evidence on that case.
    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // get all active
    // returns evidence type and evidence descriptor dtls
    final ECActiveEvidenceDtlsList allECActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    for (final ECActiveEvidenceDtls ecActiveEvidenceDtls : allECActiveEvidenceDtlsList.dtls) {
      if (ecActiveEvidenceDtls.evidenceType
          .equals(evidenceDescriptorDtls.evidenceType)) {
        // Skips the triggering record by descriptor ID, so its own flag does not count as a
        // competing preference.
        if (ecActiveEvidenceDtls.evidenceDescriptorID != evidenceDescriptorDtls.evidenceDescriptorID) {
          final EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
          currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
          currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

          final EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
              .readEvidence(currEIEvidenceKey);

          final DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;
          final boolean currPreferredAlternateID = (Boolean) DynamicEvidenceTypeConverter
              .convert(currDynamicEvidenceDataDetails
                  .getAttribute("preferredInd"));
          if (currPreferredAlternateID) {
            preferredAlternateIDEvidenceDtlsList.dtls.addRef(ecActiveEvidenceDtls);
          }
        }
      }

    }

    // This path needs a legacy ConcernRoleAlternateID record. With none, it falls through to the
    // priority-based selection below.
    if (preferredAlternateID) {
      final List<ConcernRoleAlternateIDKey> concernRoleAlternateIDKeyList = pdcAlternateIDReplicator
          .findLegacyRecordsToUpdate(evidenceDescriptorDtls);

      if (concernRoleAlternateIDKeyList.size() > 0) {
        final ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
        concernRoleAlternateIDKey.concernRoleAlternateID = concernRoleAlternateIDKeyList
            .get(0).concernRoleAlternateID;
        final ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj
            .read(concernRoleAlternateIDKey);

        // The primary is stored as the alternate ID value, not the record key. The selection below
        // also matches the current primary by value.
        // update concern role and participant
        modifyConcernRoleAndParticipant(concernRoleKey, concernRoleAlternateIDDtls.alternateID);

        // switch off 'preferred' attribute on the evidence of same type
        TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(),
            "DisableAllPDCEvents");

        // Runs with PDC events disabled, as set just above, so these evidence modifications raise
        // no PDC events of their own. Events are restored by clearing the scope object afterwards.
        for (final ECActiveEvidenceDtls ecActiveEvidenceDtls : preferredAlternateIDEvidenceDtlsList.dtls) {
          if (ecActiveEvidenceDtls.evidenceType
              .equals(evidenceDescriptorDtls.evidenceType)) {

            final EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
            currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
            currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

            final EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
                .readEvidence(currEIEvidenceKey);

            final DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;
            final DynamicEvidenceDataAttributeDetails preferredInd = currDynamicEvidenceDataDetails
                .getAttribute("preferredInd");

            // set the attribute
            DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);

            final EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
            // Each cleared record is saved as a new change with today's received date and a
            // client-reported reason.
            eiEvidenceModifyDtls.descriptor.receivedDate = Date
                .getCurrentDate();
            eiEvidenceModifyDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;

            eiEvidenceModifyDtls.evidenceObject = currDynamicEvidenceDataDetails;

            evidenceControllerObj.modifyEvidence(currEIEvidenceKey,
                eiEvidenceModifyDtls);
          }
        }
        // re-instate PDC events
        TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(), null);
        // Skips the priority-based selection; the preferred record stays primary.
        return;
      }
    }

    /**
     * if no legacy record available or we have deleted the attribute:
     * find the highest priority alternate id and compare it to the one already set
     * and either set it or leave the existing value
    */
    if (preferredAlternateIDEvidenceDtlsList.dtls.size() == 0) {

      // Only alternate IDs in NORMAL status are candidates.
      final ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey = new ConcernRoleIDStatusCodeKey();
      concernRoleIDStatusCodeKey.concernRoleID = evidenceDescriptorDtls.participantID;
      concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;

      // search all alternate ids for the participant and sort by type priority
      final AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList = concernRoleAlternateIDObj
          .searchByConcernRoleIDAndStatus(concernRoleIDStatusCodeKey);
      
      // These defaults stay in place when no active alternate ID equals the current primary value.
      Date currentPrimaryAlternateIDStartDate = Date.kZeroDate;
      String currentPrimaryAlternateIDTypeCode = "";
      
      final List<SortedAlternateID> list = new ArrayList<>();
      for (AlternateIDReadmultiDtls alternateIDReadmultiDtls : alternateIDReadmultiDtlsList.dtls) {
        SortedAlternateID sortedAlternateID = new SortedAlternateID(alternateIDReadmultiDtls);
        list.add(sortedAlternateID);
        // Matched by value against the stored primaryAlternateID. If several records share that
        // value, the last one read wins.
        if (String.valueOf(alternateIDReadmultiDtls.alternateID).equals(concernRoleDtls.primaryAlternateID)){
            currentPrimaryAlternateIDStartDate = alternateIDReadmultiDtls.startDate; 
            currentPrimaryAlternateIDTypeCode = alternateIDReadmultiDtls.typeCode;
        }
      }

      // Sorts by type priority, then by newest start date (see compareTo).
      Collections.sort(list);
      
      // Assumes at least one active alternate ID exists. With none, get(0) throws
      // IndexOutOfBoundsException.
      final SortedAlternateID newPrimaryAlternateID = list.get(0);
      
      // If new alternate ID has a later start date or different type than existing modify, otherwise ignore
      // this is so we don't replace the current primary alternate ID with one of the same start date or same
      // type and put it in a random order
      
      if ((newPrimaryAlternateID.getStartDate().after(currentPrimaryAlternateIDStartDate)
              && !newPrimaryAlternateID.getStartDate().equals(currentPrimaryAlternateIDStartDate)) 
              || !newPrimaryAlternateID.getTypeCode().equals(currentPrimaryAlternateIDTypeCode)) {
          // Replaces the primary only when the top candidate started later than the current
          // primary or has a different type. A same-type candidate with an equal or earlier start
          // date leaves the existing primary, so ties never swap IDs. Example: the current primary
          // is a passport number and an insurance number is added, so the primary becomes the
          // insurance number. A second driver's licence with the same start date as the current
          // one changes nothing.
          modifyConcernRoleAndParticipant(concernRoleKey,newPrimaryAlternateID.getAlternateID());
      }   
      
    }

  }/* END setPrimaryAlternateID() */

  /**
   * Class which sorts the alternate IDs in the correct order
   * based on the rules in SortedAlternateID.
   *
   */
  class SortedAlternateID implements Comparable<SortedAlternateID> {

    /**
     * Constructor
     *
     * @param dtls - Alternate ID being sorted
     */
    SortedAlternateID(AlternateIDReadmultiDtls dtls) {
      this.alternateID = dtls.alternateID;
      this.startDate = dtls.startDate;

      // Type priority, where 1 is highest. Any type not listed gets 17 and sorts after all the
      // listed ones.
      if (dtls.typeCode.equals(CONCERNROLEALTERNATEID.INSURANCENUMBER)) {
        this.sortOrder = 1;
      } else if (dtls.typeCode.equals(CONCERNROLEALTERNATEID.PASSPORTNUMBER)) {
        this.sortOrder = 2;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.DRIVERSLICENSENUMBER)) {
        this.sortOrder = 3;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.MEDICALCARDNUMBER)) {
        this.sortOrder = 4;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.PERSON_REFERENCE_NUMBER)) {
        this.sortOrder = 5;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.REFERENCE_NUMBER)) {
        this.sortOrder = 6;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.PROSPECT_PERSON_REFERENCE_NUMBER)) {
        this.sortOrder = 7;
      } else if (dtls.typeCode.equals(
          CONCERNROLEALTERNATEID.INFORMATION_PROVIDER_REFERENCE_NUMBER)) {
        this.sortOrder = 8;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.REVENUEREFERENCE)) {
        this.sortOrder = 9;
      } else if (dtls.typeCode.equals(CONCERNROLEALTERNATEID.CLAIMNUMBER)) {
        this.sortOrder = 10;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.EMPLOYER_REFERENCE_NUMBER)) {
        this.sortOrder = 11;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.EXTERNALPARTY_REFERENCE_NUMBER)) {
        this.sortOrder = 12;
      } else if (dtls.typeCode.equals(
          CONCERNROLEALTERNATEID.PRODUCT_PROVIDER_REFERENCE_NUMBER)) {
        this.sortOrder = 13;
      } else if (dtls.typeCode.equals(
          CONCERNROLEALTERNATEID.SERVICE_SUPPLIER_REFERENCE_NUMBER)) {
        this.sortOrder = 14;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.UTILITY_REFERENCE_NUMBER)) {
        this.sortOrder = 15;
      } else if (dtls.typeCode
          .equals(CONCERNROLEALTERNATEID.PROSPECT_EMPLOYER_REFERENCE_NUMBER)) {
        this.sortOrder = 16;
      } else {
        this.sortOrder = 17;
      }
      this.typeCode = dtls.typeCode;
    }

    /** The alternateID */
    private final String alternateID;

    /** The start date */
    private final Date startDate;

    /** The sort order i.e. the order in comparison to other IDs */
    private Integer sortOrder;

    /** The type code of the Alternate ID */
    private final String typeCode;

    /**
     * Get the Alternate ID
     *
     * @return
     */
    public String getAlternateID() {

      return alternateID;
    }

    /**
     * Get the Start Date
     *
     * @return
     */
    public Date getStartDate() {

      return startDate;
    }

    /**
     * Get the sort order (which determines how this alternate ID compares
     * to other alternate IDs
     *
     * @return
     */
    public Integer getSortOrder() {

      return sortOrder;
    }

    /**
     * Get the type code of this alternate ID
     *
     * @return
     */
    public String getTypeCode() {

      return typeCode;
    }

    /**
     * A lower sortOrder sorts first. Within the same sortOrder, the later start date sorts first.
     * Example: two passport numbers (order 2) with different start dates put the later one first,
     * and an insurance number (order 1) comes before both whatever its date.
     */
    @Override
    public int compareTo(SortedAlternateID o) {

      final int i = getSortOrder().compareTo(o.getSortOrder());

      // if the sort order is equal then sort by most recently added
      if (i == 0) {
        // The arguments are reversed to give descending start dates.
        return o.getStartDate().compareTo(getStartDate());
      }
      return i;

    }

  }

  /**
   * Sets the new primary alternate ID on the concern role and on the
   * person or prospect person record.
   *
   * @param concernRoleKey
   * @param newPrimaryAlternateID
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyConcernRoleAndParticipant(ConcernRoleKey concernRoleKey,
      String newPrimaryAlternateID)
      throws AppException, InformationalException {

    // read details of the participant
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    final ConcernRoleDtls concernRoleDtls = ConcernRoleFactory
        .newInstance().read(concernRoleKey);

    concernRoleDtls.primaryAlternateID = newPrimaryAlternateID;

    concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);


    // Only PERSON and PROSPECTPERSON records carry their own copy of the primary. Other concern
    // role types get only the concern role update.
    if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
      final Person personObj = PersonFactory.newInstance();

      final PersonKey personKey = new PersonKey();

      personKey.concernRoleID = concernRoleKey.concernRoleID;

      final PersonDtls personDtls = PersonFactory.newInstance().read(personKey);

      personDtls.primaryAlternateID = newPrimaryAlternateID;

      personObj.pdcModify(personKey, personDtls);

    } else if (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      final ProspectPerson prospectPersonObj = ProspectPersonFactory
          .newInstance();

      final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

      prospectPersonKey.concernRoleID = concernRoleKey.concernRoleID;

      final ProspectPersonDtls prospectPersonDtls = ProspectPersonFactory
          .newInstance().read(prospectPersonKey);

      prospectPersonDtls.primaryAlternateID = newPrimaryAlternateID;

      prospectPersonObj.pdcModify(prospectPersonKey, prospectPersonDtls);
    }

  }

}
