package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.EMAILTYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleEmailAddressFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.EmailAddressFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleEmailAddress;
import norvora.core.intf.EmailAddress;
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
import norvora.core.struct.ConcernRoleEmailAddressDtls;
import norvora.core.struct.ConcernRoleEmailAddressDtlsList;
import norvora.core.struct.ConcernRoleEmailAddressKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.EmailAddressDtls;
import norvora.core.struct.EmailAddressKey;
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
 * Singleton shared by all callers. It holds no per-call state; only the injected replicator is
 * kept between calls.
 */
@Singleton
@SuppressWarnings("restriction")
class PDCPrimaryEmailAddressHandlerImpl implements PDCPrimaryEmailAddressHandler {

  @Inject
  private PDCEmailAddressReplicator pdcEmailAddressReplicator;

  /**
   * Protected so that instances come from Guice injection rather than direct construction.
   */
  protected PDCPrimaryEmailAddressHandlerImpl() {
    super();
  }


/**
   * Sets the participant's primary email address from the email address
   * evidence.<br>
   * If the evidence is marked as preferred and an active legacy
   * CONCERNROLEEMAILADDRESS record exists for it, that record becomes the
   * primary email address and all other preferred evidence of the same type is
   * unmarked.<br>
   * Otherwise, if no other preferred evidence remains, the primary email
   * address is chosen from the non-cancelled legacy records, personal before
   * business before others, and the latest start date first.
   */
  @Override
  public void setPrimaryEmailAddress(EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // read the evidence being processed
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);

    // determine if it is marked as preferred
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails =(DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    // The preferredInd attribute must hold a value, because a null result from convert fails the
    // unboxing cast to boolean.
    boolean preferredEmailAddress = (boolean) DynamicEvidenceTypeConverter.convert(dynamicEvidenceDataDetails.getAttribute("preferredInd"));

    // get the concern role
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    ConcernRoleEmailAddress concernRoleEmailAddressObj = ConcernRoleEmailAddressFactory.newInstance();

   // collect the other active evidence records of this type that are marked as preferred
    ECActiveEvidenceDtlsList preferredEmailAddressEvidenceDtlsList = new ECActiveEvidenceDtlsList();
     PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = 
        PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

     // fetch all the active evidence on the participant's PDC case
     CaseKey caseKey = new CaseKey();
     caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
     // Every active evidence record on the participant's PDC case is listed. The loop below keeps
     // only records of the same type, excluding the one being processed (matched by descriptor
     // ID).
     ECActiveEvidenceDtlsList allECActiveEvidenceDtlsList = evidenceControllerObj.listActive(caseKey);

     // determine if there is any remaining evidence records for the preferred email address
     for (ECActiveEvidenceDtls ecActiveEvidenceDtls : allECActiveEvidenceDtlsList.dtls) {
    
    	 // if the evidence type matches and not the one being updated
    	 if (ecActiveEvidenceDtls.evidenceType.equals(evidenceDescriptorDtls.evidenceType) && 
    			 ecActiveEvidenceDtls.evidenceDescriptorID != evidenceDescriptorDtls.evidenceDescriptorID) {
        
    		 // get the evidence
    		 EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
    		 currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
    		 currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
    		 EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj.readEvidence(currEIEvidenceKey);
    		 DynamicEvidenceDataDetails currDynamicEvidenceDataDetails =(DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;
    		 boolean currPreferredEmailAddress = (boolean) DynamicEvidenceTypeConverter.convert(currDynamicEvidenceDataDetails.getAttribute("preferredInd"));

    		 // if this is the case, create a list of all active preferred email address structs
    		 if (currPreferredEmailAddress) {
    			 // Holds the other preferred records. An empty list later triggers the fallback
    			 // selection from the legacy records.
    			 preferredEmailAddressEvidenceDtlsList.dtls.addRef(ecActiveEvidenceDtls);
    		 }
    	 }

     }

     if (preferredEmailAddress) {
      // find the legacy records for this evidence and take the first active one
      List<ConcernRoleEmailAddressKey> concernRoleEmailAddressKeyList = 
        pdcEmailAddressReplicator.findLegacyRecordsToUpdate(evidenceDescriptorDtls);
      ConcernRoleEmailAddressKey concernRoleEmailAddressKey = 
        findActiveEmailAddressInLegacyList(concernRoleEmailAddressObj, concernRoleEmailAddressKeyList);
      // With no NORMAL legacy record, control falls through. The primary is then recalculated only
      // if no other preferred evidence remains; otherwise it is left unchanged.
      if (concernRoleEmailAddressKey != null) {
        ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls = concernRoleEmailAddressObj.read(concernRoleEmailAddressKey);

      // assign the primary email address
        concernRoleDtls.primaryEmailAddressID = concernRoleEmailAddressDtls.emailAddressID;
        // The primary is written before the other records are unmarked, so it points at this
        // evidence's legacy email address.
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);

        // The flag is set only around the modifications below and cleared after the loop. The
        // unmarking writes run with it in place.
        TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(), "DisableAllPDCEvents" );

        // now ensure that there is only one preferred email address left
        for (ECActiveEvidenceDtls ecActiveEvidenceDtls : preferredEmailAddressEvidenceDtlsList.dtls) {

          // process all other than the one just marked
          if (ecActiveEvidenceDtls.evidenceType.equals(evidenceDescriptorDtls.evidenceType)) {
            // get the evidence
            EIEvidenceKey currEIEvidenceKey = new EIEvidenceKey();
            // The list holds only other records of the same type, so every entry here is unmarked.
            // The evidence just processed keeps its preferred flag.
            currEIEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
            currEIEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
            EIEvidenceReadDtls currEIEvidenceReadDtls = evidenceControllerObj.readEvidence(currEIEvidenceKey);
            DynamicEvidenceDataDetails currDynamicEvidenceDataDetails =(DynamicEvidenceDataDetails) currEIEvidenceReadDtls.evidenceObject;

            // set the preferred flag to false
            DynamicEvidenceDataAttributeDetails preferredInd = currDynamicEvidenceDataDetails.getAttribute("preferredInd");
            DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);
            
            // call to modify the evidence
            EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
            // Each unmarking is recorded as a client-reported change received today.
            eiEvidenceModifyDtls.descriptor.receivedDate = Date.getCurrentDate();
            eiEvidenceModifyDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
            
            eiEvidenceModifyDtls.evidenceObject = currDynamicEvidenceDataDetails;
            evidenceControllerObj.modifyEvidence(currEIEvidenceKey, eiEvidenceModifyDtls);
          }
        }
        // Clearing the flag restores normal PDC event handling for the rest of the facade scope.
        TransactionInfo.setFacadeScopeObject(PDCEvents.class.getName(), null);
        // no further processing necessary
        return;
      }
    }

    // if no other preferred email address evidence remains
    if (preferredEmailAddressEvidenceDtlsList.dtls.size() == 0 ) {


      // get all the legacy email address records of the participant
      ConcernRoleEmailAddressDtlsList concernRoleEmailAddressDtlsList = concernRoleEmailAddressObj.searchByConcernRole(concernRoleKey);

      // find the start date and type of the current primary, and collect
      // all the records that are not cancelled
      Date currentPrimaryEmailAddressStartDate = Date.kZeroDate;
      // These defaults remain if no legacy record matches the current primary. Any candidate with
      // a start date after the zero date then replaces it.
      String currentPrimaryEmailAddressTypeCode = "";
      boolean currentPrimaryEmailAddressCancelled = false;
      EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
      // need this structure just to check if it matches original and not cancelled
      EmailAddressKey emailAddressKey = new EmailAddressKey();
      EmailAddressDtls emailAddressDtls = new EmailAddressDtls();
      List<SortedEmailAddress> list = new ArrayList<SortedEmailAddress>();
      for (ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls : concernRoleEmailAddressDtlsList.dtls) {
        emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
        // One EmailAddress read per legacy record, needed because the cancelled status lives on
        // the email address, not on the link record.
        emailAddressDtls = emailAddressObj.read(emailAddressKey);
        if (concernRoleEmailAddressDtls.emailAddressID == concernRoleDtls.primaryEmailAddressID) {
          currentPrimaryEmailAddressStartDate = concernRoleEmailAddressDtls.startDate;
          currentPrimaryEmailAddressTypeCode = concernRoleEmailAddressDtls.typeCode;
          if (emailAddressDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
            currentPrimaryEmailAddressCancelled = true;
          }
        }
        // Cancelled addresses are never candidates, even if one is the current primary.
        if (!emailAddressDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
          SortedEmailAddress sortedEmailAddress = new SortedEmailAddress(concernRoleEmailAddressDtls);
          list.add(sortedEmailAddress);
        }
      }
      if (list.isEmpty()) {
        // no usable record remains, so update primary to be zero - which is invalid
        concernRoleDtls.primaryEmailAddressID = 0;
        concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
      } else {
        // Candidates sort by type first, then by newest start date. For example, personal (started
        // last year) and business (started this month) gives personal first. Two personal records
        // order with the later start date first.
        Collections.sort(list);
        SortedEmailAddress newPrimaryEmailAddress = list.get(0);
        // change the primary if the current one is cancelled, or the best
        // candidate is newer or of a different type
        if (currentPrimaryEmailAddressCancelled || newPrimaryEmailAddress.getStartDate().after(currentPrimaryEmailAddressStartDate) || 
            !newPrimaryEmailAddress.getTypeCode().equals(currentPrimaryEmailAddressTypeCode)) {
    	  concernRoleDtls.primaryEmailAddressID = newPrimaryEmailAddress.getEmailAddressID();
          concernRoleObj.pdcModify(concernRoleKey, concernRoleDtls);
        }
      }    
    }
  }
  
  /**
   * Implementation of the Comparable interface so that the list of ConcernRoleEmailAddresses
   * can be manipulated for sorting.
   */
  class SortedEmailAddress implements Comparable<SortedEmailAddress>{
    
    //
    // Class attributes.
    //
    private final long emailAddressID;
    private final Date startDate;
    private Integer sortOrder;
    private final String typeCode;
    
    //
    // Construct the SortedEmailAddress business object from a ConcernRoleEmailAddressDtls struct.
    // @param dtls ConcernRoleEmailAddress structure containing the data values to be stored in this object.
    //
    SortedEmailAddress(ConcernRoleEmailAddressDtls dtls) {
      
      this.emailAddressID = dtls.emailAddressID;
      this.startDate = dtls.startDate;
      // Rank 1 is personal, rank 2 is business, and every other type code is rank 3. Lower ranks
      // sort first.
      if (dtls.typeCode.equals(EMAILTYPE.PERSONAL)) {
        this.sortOrder = 1;
      } else if (dtls.typeCode.equals(EMAILTYPE.BUSINESS)) {
        this.sortOrder = 2;
      } else {
        this.sortOrder = 3;
      }
      this.typeCode = dtls.typeCode;
    }
    
    //
    // Simple getter methods.
    //
    public long getEmailAddressID() {return emailAddressID;}
    
    public Date getStartDate() {return startDate;}
    
    public Integer getSortOrder() {return sortOrder;}
    
    public String getTypeCode() {
      return typeCode;
    }
    
    @Override
    public int compareTo(SortedEmailAddress o) {
      // A lower rank always wins. Start dates are only compared between addresses of the same
      // rank.
      int i = getSortOrder().compareTo(o.getSortOrder());
      if (i == 0) {
        // operands reversed so that later start dates sort first
        return o.getStartDate().compareTo(getStartDate()); 
      }
      else {
        return i;
      }
    }
  }

  /**
   * Returns the key of the first legacy record whose email address has NORMAL status, in list
   * order. Returns null for an empty list or when no record is NORMAL.
   */
  private ConcernRoleEmailAddressKey findActiveEmailAddressInLegacyList(ConcernRoleEmailAddress concernRoleEmailAddressObj,
    List<ConcernRoleEmailAddressKey> concernRoleEmailAddressKeyList)  throws AppException, InformationalException {
     
    for (ConcernRoleEmailAddressKey concernRoleEmailAddressKey : concernRoleEmailAddressKeyList) {
      ConcernRoleEmailAddressDtls concernRoleEmailAddressDtls = concernRoleEmailAddressObj.read(concernRoleEmailAddressKey);
      EmailAddress emailAddressObj = EmailAddressFactory.newInstance();
      EmailAddressKey emailAddressKey = new EmailAddressKey();
      emailAddressKey.emailAddressID = concernRoleEmailAddressDtls.emailAddressID;
      EmailAddressDtls emailAddressDtls = emailAddressObj.read(emailAddressKey);
      // Only NORMAL counts as active here, so any other status is skipped, not just cancelled.
      if (emailAddressDtls.statusCode.equals(RECORDSTATUS.NORMAL)) {
        return concernRoleEmailAddressKey;
      }
    }
    return null;
  }
}
