/*
 * Keeps a concern role's primary address in line with its address evidence, using the preferredInd
 * attribute of the evidence being processed. It first reads that flag and collects every other
 * active evidence record of the same type on the participant's case whose preferredInd is true. If
 * the flag is true and a linked concern role address is found, that address becomes primary, the
 * other records have their flag cleared, and the method returns. Otherwise, and only when no other
 * preferred record was collected, it picks the primary by ranking the participant's non-cancelled
 * addresses by usage type and then start date.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.AddressReadMultiDtls;
import norvora.core.struct.AddressReadMultiDtlsList;
import norvora.core.struct.AddressReadMultiKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets the concern role's primary address based on the address evidence.
 */
@Singleton
class PDCPrimaryAddressHandlerImpl implements PDCPrimaryAddressHandler {

  /**
   * Maps the incoming evidence descriptor to the concern role address records linked to it; only
   * the first key it returns is used.
   */
  @Inject
  private PDCAddressReplicator pdcAddressReplicator;

  /**
   * No-argument constructor so the injector can build the singleton and fill the injected field.
   */
  protected PDCPrimaryAddressHandlerImpl() {
  }

  @Override
  public void setPrimaryAddress(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence ID is taken from the descriptor's relatedID, not from its descriptor ID.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj
      .readEvidence(eiEvidenceKey);

    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    // The dynamic attribute value is converted and cast to Boolean, so preferredInd is expected to
    // hold a boolean value.
    boolean preferredAddress = (Boolean) DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("preferredInd"));

    /*
     * Reading the ConcernRole record
     */
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();

    ECActiveEvidenceDtlsList preferredAddressEvidenceDtlsList = new ECActiveEvidenceDtlsList();

    // Active evidence is listed for the participant's PDC case, so only records on that case are
    // compared against the current one.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = PDCUtilFactory
      .newInstance().getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    ECActiveEvidenceDtlsList allECActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    // Collect all other active evidence of this type with a preferredInd of true
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : allECActiveEvidenceDtlsList.dtls) {

      // Only records of the same evidence type are checked, and the descriptor being processed is
      // skipped so it is never collected and never has its own flag cleared below.
      if (ecActiveEvidenceDtls.evidenceType
        .equals(evidenceDescriptorDtls.evidenceType)
        && ecActiveEvidenceDtls.evidenceDescriptorID != evidenceDescriptorDtls.evidenceDescriptorID) {

        EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
        currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
        currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

        EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
          .readEvidence(currEIEvidenceKey);
        DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;
        boolean currPreferredAddress = (Boolean) DynamicEvidenceTypeConverter
          .convert(currDynamicEvidenceDataDetails
            .getAttribute("preferredInd"));

        if (currPreferredAddress) {
          // The list ends up holding only the other records that are currently marked preferred.
          preferredAddressEvidenceDtlsList.dtls.addRef(ecActiveEvidenceDtls);
        }

      }

    }

    if (preferredAddress) {
      // mark the current ConcernRoleAddress record as the primary address,
      // and clear the preferred indicator on all other evidence that was
      // previously the preferred one

      List<ConcernRoleAddressKey> concernRoleAddressKeyList = pdcAddressReplicator
        .findLegacyRecordsToUpdate(evidenceDescriptorDtls);

      // With no linked address record found, this branch is skipped and control falls through to
      // the ranking logic below, even though the evidence is marked preferred.
      if (concernRoleAddressKeyList.size() > 0) {

        ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
        concernRoleAddressKey.concernRoleAddressID = concernRoleAddressKeyList
          .get(0).concernRoleAddressID;

        ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
          .read(concernRoleAddressKey);

        // The primary address field stores the address ID from the concern role address record,
        // not the concern role address ID.
        concernRoleDtls.primaryAddressID = concernRoleAddressDtls.addressID;
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
        try {
          // Both facade scope objects stay set while the other records are modified, and the
          // finally block resets them.
          TransactionInfo.setFacadeScopeObject(
            PDCEvents.class.getName(), "DisableAllPDCEvents");

          // The override map tells change history to record INPUT and SHAREDADDED changes as
          // PREFERREDINDAUTOUPDATE.
          TransactionInfo.setFacadeScopeObject(
            "kEvidenceChangeHistoryChangeTypeOverride", createEvidenceChangeTypeOverrideMap());

          for (ECActiveEvidenceDtls ecActiveEvidenceDtls : preferredAddressEvidenceDtlsList.dtls) {

            if (ecActiveEvidenceDtls.evidenceType
              .equals(evidenceDescriptorDtls.evidenceType)) {

              EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
              currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
              currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;

              EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj
                .readEvidence(currEIEvidenceKey);
              DynamicEvidenceDataDetails currDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;

              DynamicEvidenceDataAttributeDetails preferredInd =
                currDynamicEvidenceDataDetails.getAttribute("preferredInd");
              DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);

              EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
              // The received date is copied from the existing descriptor so the modification keeps
              // it, and the change is recorded with reason REPORTEDBYCLIENT.
              eiEvidenceModifyDtls.descriptor.receivedDate = currEIEvidenceReadDtls.descriptor.receivedDate;
              eiEvidenceModifyDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
              eiEvidenceModifyDtls.evidenceObject = currDynamicEvidenceDataDetails;


              evidenceControllerObj.modifyEvidence(currEIEvidenceKey,
                eiEvidenceModifyDtls);
            }
          }
        } finally {
          // Runs even if a modifyEvidence call throws, so neither setting stays set for the rest
          // of the transaction.
          TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(), null);
          TransactionInfo.setFacadeScopeObject(
            "kEvidenceChangeHistoryChangeTypeOverride", null);
        }
        // Returning here skips the ranking step, because the primary address has already been set
        // from the preferred evidence.
        return;

      }

    } // if preferredAddress

    // Ranking runs when no other record is preferred, which also covers a preferred current record
    // that had no linked address record.
    if (preferredAddressEvidenceDtlsList.dtls.size() == 0) {
      // Modify the primary address to be the most recent non-cancelled one based on the
      // following criteria:
      // 1. Based on address usage: from most relevant to least relevant:
      //   1.1 Private
      //   1.2 Mailing
      //   1.3 Rented
      //   1.4 Business
      //   1.5 Institutional
      //   1.6 Registered
      //   1.7 Other
      // 2. If in case of a tie from step 1: from most recent to the least recent based
      //    on the start date.

      AddressReadMultiKey addressReadMultiKey = new AddressReadMultiKey();
      addressReadMultiKey.concernRoleID = evidenceDescriptorDtls.participantID;
      AddressReadMultiDtlsList addressReadMultiDtlsList = concernRoleAddressObj
        .searchAddressesByConcernRole(addressReadMultiKey);

      // If no listed address matches the current primary address ID, these three keep their
      // initial values.
      Date currentPrimaryAddressStartDate = Date.kZeroDate;
      String currentPrimaryAddressTypeCode = "";
      boolean currentPrimaryAddressCancelled = false;

      List<SortedAddress> list = new ArrayList<SortedAddress>();

      ConcernRoleAddress concernRoleAddress = ConcernRoleAddressFactory
        .newInstance();
      // One key instance is reused, with its ID overwritten on each pass.
      ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();

      for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {

        concernRoleAddressKey.concernRoleAddressID = addressReadMultiDtls.concernRoleAddressID;

        ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddress
          .read(concernRoleAddressKey);

        // The current primary is found by comparing address IDs, and its start date and type are
        // saved for the comparison after sorting.
        if (addressReadMultiDtls.addressID == concernRoleDtls.primaryAddressID) {
          currentPrimaryAddressStartDate = addressReadMultiDtls.startDate;
          currentPrimaryAddressTypeCode = addressReadMultiDtls.typeCode;

          if (concernRoleAddressDtls.statusCode
            .equals(RECORDSTATUS.CANCELLED)) {
            currentPrimaryAddressCancelled = true;
          }
        }

        // Cancelled addresses are left out of the candidates, but the check above still records
        // whether the current primary was cancelled.
        if (!concernRoleAddressDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
          SortedAddress sortedAddress = new SortedAddress(addressReadMultiDtls);
          list.add(sortedAddress);
        }

      }

      if (list.isEmpty()) {
        // No non-cancelled address for this concern role, so clear the primary address
        concernRoleDtls.primaryAddressID = 0;
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);

      } else {
        // After sorting, index 0 holds the best candidate: lowest usage rank first, and the latest
        // start date within the same rank.
        Collections.sort(list);
        SortedAddress newPrimaryAddress = list.get(0);

        // The primary is changed only if the current one is cancelled, the candidate starts later,
        // or its type differs; for example, a current Private primary with the same start date as
        // the top Private candidate is left unchanged.
        if (currentPrimaryAddressCancelled
          || newPrimaryAddress.getStartDate()
            .after(currentPrimaryAddressStartDate)
          || !newPrimaryAddress.getTypeCode()
            .equals(currentPrimaryAddressTypeCode)) {

          concernRoleDtls.primaryAddressID = newPrimaryAddress.getAddressID();
          concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);

        }

      }

    } // if preferredAddressEvidenceDtlsList
  }

  /**
   * Wraps one address row with a numeric usage rank so a list of them can be sorted best first.
   */
  class SortedAddress implements Comparable<SortedAddress> {

    private final long addressID;
    private final Date startDate;
    /**
     * Holds a value from 1 to 7, where a lower value means a more relevant usage type.
     */
    private Integer sortOrder;
    private final String typeCode;

    SortedAddress(AddressReadMultiDtls dtls) {
      addressID = dtls.addressID;
      startDate = dtls.startDate;

      // The ranking is Private 1, Mailing 2, Rented 3, Business 4, Institutional 5 and Registered
      // 6.
      if (dtls.typeCode.equals(CONCERNROLEADDRESSTYPE.PRIVATE)) {
        sortOrder = 1;
      } else if (dtls.typeCode.equals(CONCERNROLEADDRESSTYPE.MAILING)) {
        sortOrder = 2;
      } else if (dtls.typeCode.equals(CONCERNROLEADDRESSTYPE.RENTED)) {
        sortOrder = 3;
      } else if (dtls.typeCode.equals(CONCERNROLEADDRESSTYPE.BUSINESS)) {
        sortOrder = 4;
      } else if (dtls.typeCode.equals(CONCERNROLEADDRESSTYPE.INSTITUTIONAL)) {
        sortOrder = 5;
      } else if (dtls.typeCode.equals(CONCERNROLEADDRESSTYPE.REGISTERED)) {
        sortOrder = 6;
      } else {
        // Every type code not listed above gets the lowest rank, 7.
        sortOrder = 7;
      }

      typeCode = dtls.typeCode;
    }

    public long getAddressID() {
      return addressID;
    }

    public String getTypeCode() {
      return typeCode;
    }

    public Date getStartDate() {
      return startDate;
    }

    public Integer getSortOrder() {
      return sortOrder;
    }

    @Override
    public int compareTo(SortedAddress o) {

      // Addresses with a lower rank come first, so a Mailing address (2) sorts ahead of a Business
      // address (4) whatever their start dates.
      int i = getSortOrder().compareTo(o.getSortOrder());

      if (i == 0) {
        // For a tie, the operands are swapped so that later start dates come first; of two Private
        // addresses, the one that started later gets a negative result and sorts ahead.
        return o.getStartDate().compareTo(getStartDate());
      }

      return i;
    }
  }

  /**
   * Builds a new read-only map on each call, mapping the two original change types to
   * PREFERREDINDAUTOUPDATE.
   */
  private static Map<String, String> createEvidenceChangeTypeOverrideMap() {
    Map<String, String> evidenceChangeTypeOverrideMap = new HashMap<String, String>();

    evidenceChangeTypeOverrideMap.put(EVIDENCECHANGETYPE.INPUT,
      EVIDENCECHANGETYPE.PREFERREDINDAUTOUPDATE);
    evidenceChangeTypeOverrideMap.put(EVIDENCECHANGETYPE.SHAREDADDED,
      EVIDENCECHANGETYPE.PREFERREDINDAUTOUPDATE);

    return Collections.unmodifiableMap(evidenceChangeTypeOverrideMap);
  }

}
