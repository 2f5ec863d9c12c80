package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.PHONETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRolePhoneNumberFactory;
import norvora.core.fact.PhoneNumberFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRolePhoneNumber;
import norvora.core.intf.PhoneNumber;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRolePhoneNumberDtls;
import norvora.core.struct.ConcernRolePhoneNumberDtlsList;
import norvora.core.struct.ConcernRolePhoneNumberKey;
import norvora.core.struct.PhoneNumberDtls;
import norvora.core.struct.PhoneNumberKey;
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
 * Class for the Primary Phone Number Handler
 */
@Singleton
class PDCPrimaryPhoneNumberHandlerImpl implements PDCPrimaryPhoneNumberHandler {

  @Inject
  private PDCPhoneNumberReplicator pdcPhoneNumberReplicator;

  /**
   * Constructor for dependency injection.
   */
  protected PDCPrimaryPhoneNumberHandlerImpl() {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setPrimaryPhoneNumber(EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    // Read the new or modified phone number evidence
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);

    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // The unboxing throws NullPointerException if the converted attribute is null, so preferredInd
    // must be set on the evidence.
    boolean preferredPhoneNumber = (Boolean) DynamicEvidenceTypeConverter
        .convert(dynamicEvidenceDataDetails.getAttribute("preferredInd"));

    // Read the concern role associated with this evidence
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // Retrieve a list of all other phone number evidence records that are
    // active on the case and flagged as preferred

    ConcernRolePhoneNumber concernRolePhoneNumberObj = ConcernRolePhoneNumberFactory
        .newInstance();
    ECActiveEvidenceDtlsList preferredPhoneNumberEvidenceDtlsList = new ECActiveEvidenceDtlsList();

    // The case comes from the participant, and every active evidence record on it is scanned.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = PDCUtilFactory
        .newInstance().getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    CaseKey caseKey = new CaseKey();

    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ECActiveEvidenceDtlsList allECActiveEvidenceDtlsList = evidenceControllerObj
        .listActive(caseKey);

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : allECActiveEvidenceDtlsList.dtls) {

      // Only active records of the same evidence type are considered, and the record being
      // processed is excluded, so the list holds only the other preferred records.
      if (ecActiveEvidenceDtls.evidenceType.equals(evidenceDescriptorDtls.evidenceType)
          && ecActiveEvidenceDtls.evidenceDescriptorID != evidenceDescriptorDtls.evidenceDescriptorID) {

        EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
        currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

        EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
            .readEvidence(currEIEvidenceKey);

        DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;

        boolean currPreferredPhoneNumber = (Boolean) DynamicEvidenceTypeConverter
            .convert(currDynamicEvidenceDataDetails.getAttribute("preferredInd"));

        if (currPreferredPhoneNumber) {
          preferredPhoneNumberEvidenceDtlsList.dtls
              .addRef(ecActiveEvidenceDtls);
        }
      } // end if the evidence types match

    } // end loop through all ecActiveEvidenceDtls

    // Need to work out if the phone number has been flagged as preferred.
    if (preferredPhoneNumber) {

      // Look for legacy phone number records linked to this evidence that
      // should now be used as the primary phone number

      List<ConcernRolePhoneNumberKey> concernRolePhoneNumberKeyList = pdcPhoneNumberReplicator
          .findLegacyRecordsToUpdate(evidenceDescriptorDtls);

      // Found a legacy phone number that should be the primary phone number;
      // if there are several, the first in the list is used
      if (concernRolePhoneNumberKeyList.size() > 0) {

        ConcernRolePhoneNumberKey concernRolePhoneNumberKey = new ConcernRolePhoneNumberKey();

        // When several legacy records are returned, only the first is used.
        concernRolePhoneNumberKey.concernRolePhoneNumberID = concernRolePhoneNumberKeyList
            .get(0).concernRolePhoneNumberID;

        ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls = concernRolePhoneNumberObj
            .read(concernRolePhoneNumberKey);

        // Now update the primary phone number with the legacy number
        concernRoleDtls.primaryPhoneNumberID = concernRolePhoneNumberDtls.phoneNumberID;
        // The primary phone number is changed before the other records lose their preferred flag.
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);

        // The PDCEvents facade-scope flag is set only for the span of the modifications below and
        // is cleared again before returning.
        TransactionInfo.setFacadeScopeObject(
            PDCEvents.class.getName(), "DisableAllPDCEvents");

        // Now remove the preferred phone number flag from the other records
        for (ECActiveEvidenceDtls ecActiveEvidenceDtls : preferredPhoneNumberEvidenceDtlsList.dtls) {

          if (ecActiveEvidenceDtls.evidenceType.equals(evidenceDescriptorDtls.evidenceType)) {

            EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
            currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
            currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

            EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
                .readEvidence(currEIEvidenceKey);

            DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;

            DynamicEvidenceDataAttributeDetails preferredInd = currDynamicEvidenceDataDetails
                .getAttribute("preferredInd");

            DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);

            EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
            // Each unflagged record is modified with today's received date and a client-reported
            // change reason.
            eiEvidenceModifyDtls.descriptor.receivedDate = Date
                .getCurrentDate();
            eiEvidenceModifyDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
            eiEvidenceModifyDtls.evidenceObject = currDynamicEvidenceDataDetails;

            evidenceControllerObj.modifyEvidence(currEIEvidenceKey,
                eiEvidenceModifyDtls);
          }

        }

        TransactionInfo.setFacadeScopeObject(
            PDCEvents.class.getName(), null);

        // Returning here skips the fallback below. It is reached only when this record is
        // preferred and a legacy phone number record was found for it.
        return;
      }

    }

    // Handle the scenario where there are no preferred evidence records on a
    // case
    if (preferredPhoneNumberEvidenceDtlsList.dtls.size() == 0) {

      // Determine the phone number to assign as the primary phone number.
      // The primary phone number is replaced if it is cancelled, or if the
      // most applicable non-cancelled phone number (ordered by type, then
      // latest start date) has a different type or a later start date.

      ConcernRolePhoneNumberDtlsList concernRolePhoneNumberDtlsList = concernRolePhoneNumberObj
          .searchByConcernRole(concernRoleKey);

      // The fallback also runs when this record is preferred but has no legacy record, as long as
      // no other active record of its type is preferred.
      boolean currentPrimaryPhoneNumberCancelled = false;
      // These defaults remain when the current primary ID matches none of the concern role's phone
      // number records.
      Date currentPrimaryPhoneNumberStartDate = Date.kZeroDate;
      String currentPrimaryPhoneNumberTypeCode = "";

      List<SortedPhoneNumber> list = new ArrayList<SortedPhoneNumber>();

      PhoneNumber phoneNumberObj = PhoneNumberFactory.newInstance();

      PhoneNumberKey phoneNumberKey = new PhoneNumberKey();

      for (ConcernRolePhoneNumberDtls concernRolePhoneNumberDtls : concernRolePhoneNumberDtlsList.dtls) {

        phoneNumberKey.phoneNumberID = concernRolePhoneNumberDtls.phoneNumberID;

        PhoneNumberDtls phoneNumberDtls = phoneNumberObj
            .read(phoneNumberKey);

        // A cancelled primary still supplies its start date and type, but the cancelled flag
        // forces it to be replaced.
        if (concernRolePhoneNumberDtls.phoneNumberID == concernRoleDtls.primaryPhoneNumberID) {
          currentPrimaryPhoneNumberStartDate = concernRolePhoneNumberDtls.startDate;
          currentPrimaryPhoneNumberTypeCode = concernRolePhoneNumberDtls.typeCode;

          if (phoneNumberDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
            currentPrimaryPhoneNumberCancelled = true;
          }
        }

        // Cancelled numbers are never candidates for primary.
        if (!phoneNumberDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
          SortedPhoneNumber sortedPhoneNumber = new SortedPhoneNumber(
              concernRolePhoneNumberDtls);

          list.add(sortedPhoneNumber);
        }

      }

      // If there are no phone number records available we should reset the
      // primary phone number ID
      if (list.isEmpty()) {
        // Zero is used as the primary ID when no non-cancelled phone number remains.
        concernRoleDtls.primaryPhoneNumberID = 0;
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
      } else {

        // Sort by type of phone number and start date
        Collections.sort(list);

        // After sorting, the first entry has the lowest type rank and, within that rank, the
        // latest start date.
        SortedPhoneNumber newPrimaryPhoneNumber = list.get(0);

        // Check if the primary phone number needs updating.
        if (currentPrimaryPhoneNumberCancelled
            || newPrimaryPhoneNumber.getStartDate()
              .after(currentPrimaryPhoneNumberStartDate)
            || !newPrimaryPhoneNumber.getTypeCode()
                .equals(currentPrimaryPhoneNumberTypeCode)) {

          // if the new primary phone number is more applicable then change the
          // primary phone number
          concernRoleDtls.primaryPhoneNumberID = newPrimaryPhoneNumber
              .getPhoneNumberID();
          // The current primary is kept only when it is not cancelled, the best candidate has the
          // same type, and that candidate does not start later.
          concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
        }
      }
    }

  }

  /**
   * Helper class to implement ordering of phone number details.
   */
  class SortedPhoneNumber implements Comparable<SortedPhoneNumber> {

    private final long phoneNumberID;

    private final Date startDate;

    /**
     * An Integer is used so that compareTo can rank the records.
     */
    private Integer sortOrder;

    private String typeCode;

    SortedPhoneNumber(ConcernRolePhoneNumberDtls dtls) {

      this.phoneNumberID = dtls.phoneNumberID;
      this.startDate = dtls.startDate;

      // These ranks give the type precedence used for primary selection. Any type not listed gets
      // rank 7 and sorts after all listed types.
      if (dtls.typeCode.equals(PHONETYPE.PERSONAL)) {
        this.sortOrder = 1;
      } else if (dtls.typeCode.equals(PHONETYPE.MOBILE)) {
        this.sortOrder = 2;
      } else if (dtls.typeCode.equals(PHONETYPE.BUSINESS)) {
        this.sortOrder = 3;
      } else if (dtls.typeCode.equals(PHONETYPE.FAX)) {
        this.sortOrder = 4;
      } else if (dtls.typeCode.equals(PHONETYPE.PAGER)) {
        this.sortOrder = 5;
      } else if (dtls.typeCode.equals(PHONETYPE.OTHER)) {
        this.sortOrder = 6;
      } else {
        this.sortOrder = 7;
      }

      this.typeCode = dtls.typeCode;
    }

    public long getPhoneNumberID() {
      return phoneNumberID;
    }

    public Date getStartDate() {
      return startDate;
    }

    public Integer getSortOrder() {
      return sortOrder;
    }

    public String getTypeCode() {
      return typeCode;
    }

    @Override
    public int compareTo(SortedPhoneNumber o) {

      // Records are ordered by type rank first, with lower ranks coming first. For example,
      // PERSONAL (1) comes before MOBILE (2).
      int i = this.getSortOrder().compareTo(o.getSortOrder());

      if (i == 0) {
        // The operands are swapped for descending order, so a later start date sorts first. Equal
        // rank and date give 0, and Collections.sort keeps such records in their original order.
        return o.getStartDate().compareTo(this.getStartDate());
      }

      return i;
    }

  }

}
