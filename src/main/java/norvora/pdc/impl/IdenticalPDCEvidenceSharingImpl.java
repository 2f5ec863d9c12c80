package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.codetable.impl.EVIDENCEDESCRIPTORSTATUSEntry;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Map;
import java.util.Set;

/**This class is concrete implementation of norvora.pdc.impl.PDCEvidenceSharing.
 * This class is used for evidence types having common attributes
 * between them i.e. sharing of evidence is taking place between evidence of 
 * same type 
 * */
class IdenticalPDCEvidenceSharingImpl implements PDCEvidenceSharing {

@Inject
protected PDCParticipantHelper pdcParticipantHelper;

/**Map of PDCEvidence implementation classes*/
@Inject
protected Map<String, PDCEvidence> pdcEvidenceMap;


/**
 * The target type is ignored and the handler is chosen only by the source type. This returns null
 * when the source type has no entry in the map.
 */
public PDCEvidence getPDCEvidenceTypeSharingHandler(String sourceEvidenceType,
    String targetEvidenceType) throws InformationalException, AppException {
  
  //retrieve pdcEvidence implementation using sourceEvidenceType
  return pdcEvidenceMap.get(sourceEvidenceType);
  
}

/**{@inheritDoc}*/
public Set<EIEvidenceReadDtls> getTargetEvidenceDetailsList(
  EvidenceDescriptorDtls sourceEvidenceDescriptorDtls, String targetEvidenceType, 
    CaseKey caseKey) throws InformationalException, AppException {

  
  // Targets are filtered by the source's participant and effective-from date. Unlike the
  // non-identical variant, records in NONIDENTICALINEDIT status are also matched.
  return pdcParticipantHelper.getFilteredEvidenceDetails(caseKey,
      targetEvidenceType, sourceEvidenceDescriptorDtls.participantID,
      sourceEvidenceDescriptorDtls.effectiveFrom,
      EVIDENCEDESCRIPTORSTATUSEntry.ACTIVE, EVIDENCEDESCRIPTORSTATUSEntry.INEDIT,
      EVIDENCEDESCRIPTORSTATUSEntry.IDENTICALINEDIT,
      EVIDENCEDESCRIPTORSTATUSEntry.NONIDENTICALINEDIT);

}

/**{@inheritDoc}*/
public PDCParticipantHelper.PDCShareEvidenceDetails getInsertEvidenceDetails(CaseKey caseKey,
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    Object sourceEvidenceObject, String nextEvidenceType,
    PDCEvidence pdcEvidence) throws InformationalException, AppException {
  
  // A non-null pdcEvidence copies the source data into a new details object. A null pdcEvidence
  // passes the source object on unchanged.
  PDCParticipantHelper.PDCShareEvidenceDetails pdcShareEvidenceDetails = new PDCParticipantHelper.PDCShareEvidenceDetails();
  DynamicEvidenceDataDetails nextEvidenceDataDetails;

  //assign primary evidence details to secondary in case of secondary/primary evidence types
  if (pdcEvidence != null) {
    // The new object uses the source's evidence type, not nextEvidenceType. A zero effective-from
    // date is replaced with today's date.
    nextEvidenceDataDetails = DynamicEvidenceDataDetailsFactory.newInstance(
        sourceEvidenceDescriptorDtls.evidenceType,
        sourceEvidenceDescriptorDtls.effectiveFrom.isZero()
        ? Date.getCurrentDate() : sourceEvidenceDescriptorDtls.effectiveFrom);
    pdcEvidence.assignEvidenceDetails(
        (DynamicEvidenceDataDetails)sourceEvidenceObject,
        nextEvidenceDataDetails);
    // The target is filled by the handler, so its result depends on what that handler chooses to
    // copy.
    pdcShareEvidenceDetails.evidenceObject = nextEvidenceDataDetails;
  } else {
    //assign all data from source evidence details to target evidence details
    //object as source and target evidence are same type in shared storage evidence 
    pdcShareEvidenceDetails.evidenceObject = sourceEvidenceObject;
  }
  
  //set evidence descriptor details
  pdcParticipantHelper.assignEvidenceDescriptor(sourceEvidenceDescriptorDtls,
      pdcShareEvidenceDetails.evidenceDescriptorDtls);

  // The descriptor keeps the values copied from the source. Type and status are not overridden
  // here, unlike the non-identical variant.
  return pdcShareEvidenceDetails;
}

/**{@inheritDoc}*/
public void assignModifyEvidenceDetails(
    DynamicEvidenceDataDetails sourceEvidenceDataDetailsObj,
    DynamicEvidenceDataDetails targetEvidenceDataDetailsObj,
    PDCEvidence pdcEvidence) throws InformationalException, AppException {

  //assign source evidence details to target evidence details as source and 
  //target evidence are same type in shared storage evidence 
  pdcEvidence.assignEvidenceDetails(sourceEvidenceDataDetailsObj,
      targetEvidenceDataDetailsObj); 
  
}

}
