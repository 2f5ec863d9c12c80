package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.impl.EVIDENCEDESCRIPTORSTATUSEntry;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.evidence.impl.EvidenceType;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Map;
import java.util.Set;

/**This class is concrete implementation of norvora.pdc.impl.PDCEvidenceSharing.
 * This class is used to propagate evidence of one type to another type.
 * */
class NonIdenticalPDCEvidenceSharingImpl implements PDCEvidenceSharing {

  @Inject
  protected PDCParticipantHelper pdcParticipantHelper;
  
  
  /**Map of PDCEvidence implementation classes*/
  @Inject
  protected Map<String, PDCEvidence> pdcEvidenceMap;
  
  /**
   * Used to map source attributes onto a target evidence of a different type.
   */
  @Inject
  protected EvidenceType evidenceType;

  /**{@inheritDoc}*/
  public PDCEvidence getPDCEvidenceTypeSharingHandler(String sourceEvidenceType,
      String targetEvidenceType) throws InformationalException, AppException {
    
    // If the target type is PDC evidence, its own handler is used; otherwise the source type's
    // handler is used. Either lookup returns null when the type has no map entry.
    norvora.pdc.intf.PDCUtil pdcUtilObj = PDCUtilFactory.newInstance();
    EvidenceTypeKey evidenceTypeKey = new EvidenceTypeKey();
    evidenceTypeKey.evidenceType = targetEvidenceType;
    
    //retrieve the target type's pdcEvidence implementation if the target is
    //PDC evidence, otherwise the source type's
    return pdcUtilObj.isPDCEvidence(evidenceTypeKey).flag
        ? pdcEvidenceMap.get(targetEvidenceType)
            : pdcEvidenceMap.get(sourceEvidenceType);

  }

  /**{@inheritDoc}*/
  public Set<EIEvidenceReadDtls> getTargetEvidenceDetailsList(
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls, String targetEvidenceType, 
      CaseKey caseKey) throws InformationalException, AppException {
    
    // Statuses are ACTIVE, INEDIT and IDENTICALINEDIT only. Records already in NONIDENTICALINEDIT
    // are not returned as targets.
    return pdcParticipantHelper.getFilteredEvidenceDetails(caseKey,
        targetEvidenceType, sourceEvidenceDescriptorDtls.participantID,
        sourceEvidenceDescriptorDtls.effectiveFrom,
        EVIDENCEDESCRIPTORSTATUSEntry.ACTIVE, EVIDENCEDESCRIPTORSTATUSEntry.INEDIT,
        EVIDENCEDESCRIPTORSTATUSEntry.IDENTICALINEDIT);

  }

  /**{@inheritDoc}*/
  public PDCParticipantHelper.PDCShareEvidenceDetails getInsertEvidenceDetails(CaseKey caseKey,
      EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
      Object sourceEvidenceObject, String nextEvidenceType,
      /*This is not required for this share type */
      PDCEvidence pdcEvidence) throws InformationalException, AppException {
    
    PDCParticipantHelper.PDCShareEvidenceDetails pdcShareEvidenceDetails = new PDCParticipantHelper.PDCShareEvidenceDetails();

    // The empty target is built for nextEvidenceType, not the source type. A zero effective-from
    // date falls back to today's date.
    DynamicEvidenceDataDetails targetEvidenceDataDetailsObj = DynamicEvidenceDataDetailsFactory.newInstance(
        nextEvidenceType,
        sourceEvidenceDescriptorDtls.effectiveFrom.isZero()
        ? Date.getCurrentDate() : sourceEvidenceDescriptorDtls.effectiveFrom);

    /*Retrieve case header details */
    norvora.core.intf.CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = caseKey.caseID;
    // The case header is read only because propagation takes the case details as an argument. The
    // read fails if caseID does not match a case.
    CaseHeaderDtls caseHeaderDtls = caseHeaderObj.read(caseHeaderKey);
  
    /* Propagate all source evidence attributes to next evidence 
     * if source evidence details are mapped to next evidence details */
    Object targetEvidenceObject = evidenceType.propagateToTargetEvidence(
        sourceEvidenceObject, sourceEvidenceDescriptorDtls.evidenceType,
        targetEvidenceDataDetailsObj, nextEvidenceType, caseHeaderDtls);
    
    // The object returned by propagation is stored, not targetEvidenceDataDetailsObj.
    pdcShareEvidenceDetails.evidenceObject = targetEvidenceObject;

    //set evidence descriptor details
    pdcParticipantHelper.assignEvidenceDescriptor(sourceEvidenceDescriptorDtls,
        pdcShareEvidenceDetails.evidenceDescriptorDtls);
    // Type and status are set after the descriptor copy, so these values are the ones that remain.
    // Moving them above the copy could let the source's values overwrite them.
    pdcShareEvidenceDetails.evidenceDescriptorDtls.evidenceType =
      nextEvidenceType;
    // This status marks the record as created from evidence of a different type.
    pdcShareEvidenceDetails.evidenceDescriptorDtls.statusCode =
      EVIDENCEDESCRIPTORSTATUS.NONIDENTICALINEDIT;
    
    return pdcShareEvidenceDetails;
    
  }

  /**{@inheritDoc}*/
  public void assignModifyEvidenceDetails(
    DynamicEvidenceDataDetails sourceEvidenceDataDetailsObj,
    DynamicEvidenceDataDetails targetEvidenceDataDetailsObj,
    PDCEvidence pdcEvidence) throws InformationalException, AppException {
    
    /*Though source evidence and target evidence are NOT identical, the 
     * identical attributes with set values are copied to the target evidence*/
    pdcParticipantHelper.updateEvidenceIdenticalAttributesWithSetValues(
        sourceEvidenceDataDetailsObj, targetEvidenceDataDetailsObj);
    
  }

}
