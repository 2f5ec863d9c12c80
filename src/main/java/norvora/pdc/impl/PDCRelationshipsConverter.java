package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.ReciprocalEvidenceLinkFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.intf.ReciprocalEvidenceLink;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtls;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtlsList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.ConcernRoleIDTypeRelationship;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.core.struct.RelationshipTypeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.pdc.fact.PDCRelationshipsFactory;
import norvora.pdc.struct.ParticipantRelationshipDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * Copies a participant's normal-status relationship records onto the participant's case as
 * Relationship evidence. Where the related participant has a matching record on their own open
 * participant data case, it also links the two records.
 */
class PDCRelationshipsConverter implements PDCConverter {

  @Inject
  private Provider<PDCParticipantHelper> pdcParticipantHelper;

  protected PDCRelationshipsConverter() {

  }

  // __________________________________________________________________________
  /**
   * Stores Related Participant Relationships evidence for a participant.
   *
   * @param concernRoleKey
   * @param caseIDKey
   *
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void storeEvidence(final ConcernRoleKey concernRoleKey,
      final CaseIDKey caseIDKey) throws AppException, InformationalException {

    // Read Relationship details.
    final ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    final RelationshipByConcernRoleIDStatusKey relationshipByConcernRoleIDStatusKey = new RelationshipByConcernRoleIDStatusKey();
    relationshipByConcernRoleIDStatusKey.concernRoleID = concernRoleKey.concernRoleID;
    // Only relationships with normal record status are converted; other statuses are skipped.
    relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;
    final ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = concernRoleRelationshipObj.searchByConcernRoleIDAndStatus(
      relationshipByConcernRoleIDStatusKey);

    // Create Relationship evidence.
    final norvora.pdc.intf.PDCRelationships pdcRelationshipsObj = PDCRelationshipsFactory.newInstance();

    // Process each relationship record.
    for (ConcernRoleRelationshipDtls concernRoleRelationshipDtls : concernRoleRelationshipDtlsList.dtls) {
      // Stores the relationship evidence for a participant.
      
      final ParticipantRelationshipDetails participantRelationshipDetails = new ParticipantRelationshipDetails();
      participantRelationshipDetails.assign((Struct) concernRoleRelationshipDtls);
      // The evidence is inserted before the link step, which searches the case's active evidence
      // for a match. Nothing is linked unless that search finds one.
      pdcRelationshipsObj.insert(participantRelationshipDetails);

      // Try to create reciprocal links for the relationship.
      addReciprocalEvidenceLinks(concernRoleRelationshipDtls, caseIDKey);
    }
  }

  // __________________________________________________________________________
  /**
   * Adds a reciprocal evidence link for a participant relationship.
   *
   * @param details Relationship Details.
   * @param caseIDKey CaseID of a PDC case.
   *
   * @throws AppException
   * @throws InformationalException
   */
  private void addReciprocalEvidenceLinks(ConcernRoleRelationshipDtls details,
      final CaseIDKey caseIDKey) throws AppException, InformationalException {

    // Find the Relationship evidence record for the participant.
    EvidenceDescriptorDtls evidenceDescriptorDtls = findMatchingEvidenceOnCase(
      details, caseIDKey);
    // Null means no active Relationship evidence on this case matches the related participant,
    // type and start date, so no link is attempted.
    if (null != evidenceDescriptorDtls) {

      // Get the Relationship case for a related participant.
      long caseIDRelatedParticipant = getPDCCaseForParticipant(
        details.relConcernRoleID);
      // Zero means the related participant has no open participant data case, so there is nowhere
      // to look for the reciprocal record.
      if (0 != caseIDRelatedParticipant) {
        // Prepare the reciprocal Relationship details.
        // Set the RelConcernRoleID to the ConcernRoleID of the
        // calling details and vice versa.
        final ConcernRoleRelationshipDtls concernRoleRelationshipDtlsRec = new ConcernRoleRelationshipDtls();

        // Copy every field first, then swap the two sides, so the record describes the
        // relationship as seen from the related participant. The start date is left unchanged, and
        // the later match on the related case depends on it.
        concernRoleRelationshipDtlsRec.assign(
          (Struct) details);
        concernRoleRelationshipDtlsRec.concernRoleID = details.relConcernRoleID;
        concernRoleRelationshipDtlsRec.relConcernRoleID = details.concernRoleID;
        concernRoleRelationshipDtlsRec.concernRoleType = details.relConcernRoleType;
        concernRoleRelationshipDtlsRec.relConcernRoleType = details.concernRoleType;

        // Set up the required details to retrieve the
        // reciprocal RelationshipType.
        final ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship = new ConcernRoleIDTypeRelationship();

        // The key keeps the original direction. The helper is given this side's role and
        // relationship type and returns the type as seen from the other side.
        concernRoleIDTypeRelationship.concernRoleID = details.concernRoleID;
        concernRoleIDTypeRelationship.concernRoleType = details.concernRoleType;
        concernRoleIDTypeRelationship.relationshipType = details.relationshipType;
        // Retrieve the reciprocal RelationshipType.
        final RelationshipTypeDetails relationshipTypeDetailsRec = pdcParticipantHelper.get()
            .determineRecipRelationshipType(
                concernRoleIDTypeRelationship);
        // Assign the reciprocal RelationshipType to the Relationship
        // evidence record for the related participant.
        concernRoleRelationshipDtlsRec.relationshipType = relationshipTypeDetailsRec.relationshipType;

        // Find the Relationship evidence record for the related participant.
        final CaseIDKey caseIDKeyRec = new CaseIDKey();
        caseIDKeyRec.caseID = caseIDRelatedParticipant;

        EvidenceDescriptorDtls evidenceDescriptorDtlsRec = findMatchingEvidenceOnCase(
          concernRoleRelationshipDtlsRec, caseIDKeyRec);
        if (null != evidenceDescriptorDtlsRec) {
          // If a match is found we build the reciprocal link.
          // Instantiate the reciprocal link entity and search for any links
          // for the shared instance ID associated with this
          // evidence record.
          final ReciprocalEvidenceLink reciprocalEvidenceLinkObj = ReciprocalEvidenceLinkFactory.newInstance();
          final SharedInstanceKey sharedInstanceKey = new SharedInstanceKey();

          sharedInstanceKey.sharedInstanceID = evidenceDescriptorDtls.sharedInstanceID;
          final ReciprocalEvidenceLinkDtlsList reciprocalEvidenceLinkDtlsList = reciprocalEvidenceLinkObj.searchBySharedInstance(
            sharedInstanceKey);

          // If no link exist against this instance we create one.
          if (0 == reciprocalEvidenceLinkDtlsList.dtls.size()) {
            final ReciprocalEvidenceLinkDtls reciprocalEvidenceLinkDtls = new ReciprocalEvidenceLinkDtls();

            // sharedInstanceID holds this participant's record and recSharedInstanceID the related
            // participant's record. Only this one direction is written here.
            reciprocalEvidenceLinkDtls.sharedInstanceID = evidenceDescriptorDtls.sharedInstanceID;
            reciprocalEvidenceLinkDtls.recSharedInstanceID = evidenceDescriptorDtlsRec.sharedInstanceID;
            reciprocalEvidenceLinkObj.insert(reciprocalEvidenceLinkDtls);
          }
        }
      }
    }
  }

  // __________________________________________________________________________
  /**
   * Finds a matching Relationship evidence record on a case.
   *
   * @param details Relationship details based on which a matching
   * Relationship evidence record will be determined.
   * @param caseIDKey The case in which details a matching Relationship
   * evidence record will be found.
   *
   * @return EvidenceDescriptorDtls matching Relationship evidence
   * record.
   *
   * @throws AppException
   * @throws InformationalException
   */
  private EvidenceDescriptorDtls findMatchingEvidenceOnCase(
      ConcernRoleRelationshipDtls details, final CaseIDKey caseIDKey)
      throws AppException, InformationalException {

    // Get all the Active evidence records for the provided case.
    EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();
    CaseIDAndStatusKey caseIDAndStatusKey = new CaseIDAndStatusKey();

    caseIDAndStatusKey.caseID = caseIDKey.caseID;
    // Only active descriptors are searched, so records in any other status are never matched.
    caseIDAndStatusKey.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = evidenceDescriptorObj.searchByCaseIDAndStatus(
      caseIDAndStatusKey);

    // Get all the Relationship evidence records for a participant.
    // From the above list of active case evidence.
    EvidenceDescriptorDtlsList evidenceDescriptorDtlsListRelationships = new EvidenceDescriptorDtlsList();

    // This filter uses only descriptor fields, so evidence bodies are read only for this
    // participant's Relationship records.
    for (EvidenceDescriptorDtls listDetails : evidenceDescriptorDtlsList.dtls.items()) {
      // We save only evidence of type PDCRELATIONSHIPS.
      if (PDCConst.PDCRELATIONSHIPS.equals(listDetails.evidenceType)
          && listDetails.participantID == details.concernRoleID) {
        evidenceDescriptorDtlsListRelationships.dtls.addRef(listDetails);
      }
    }

    // Get the CaseParticipantRoleID for relatedParticipant.
    long caseParticipantRoleIDRel = pdcParticipantHelper.get()
        .getCaseParticipantRoleID(caseIDKey.caseID, details.relConcernRoleID,
            CASEPARTICIPANTROLETYPE.RELATEDPERSON);

    // For each Relationship evidence record of a participant.
    // In the provided case; retrieve the details related to
    // relatedParticipant, relationshipType and fromDate.
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EvidenceDescriptorDtls evidenceDescriptorDtlsRet = null;

    for (EvidenceDescriptorDtls listDetails : evidenceDescriptorDtlsListRelationships.dtls.items()) {
      EIEvidenceKey eiEvidenceKeyFromList = new EIEvidenceKey();

      eiEvidenceKeyFromList.evidenceID = listDetails.relatedID;
      eiEvidenceKeyFromList.evidenceType = PDCConst.PDCRELATIONSHIPS;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj.readEvidence(
        eiEvidenceKeyFromList);

      // The cast assumes every PDCRELATIONSHIPS record reads back as dynamic evidence.
      DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;

      // Try to match details with evidence record; if a match
      // is found we return listDetails which we'll use to
      // reference the adjacent case.
      if (this.matchEvidenceDetails(caseParticipantRoleIDRel, details,
        dynamicEvidenceDataDetails)) {
        // The first match wins and later matching records are ignored. The method returns null
        // when no record matches or the list is empty.
        evidenceDescriptorDtlsRet = listDetails;
        break;
      }
    }

    return evidenceDescriptorDtlsRet;
  }

  // __________________________________________________________________________
  /**
   * Matches ConcernRoleRelationshipDetails from evidence to
   * DynamicEvidenceDataDetails.
   *
   * @param relCaseParticipantRoleID caseParticipantRoleID
   * @param concernRoleRelationshipDtls ConcernRoleRelationshipDtls
   * @param dynamicEvidenceDataDetails DynamicEvidenceDataDetails
   *
   * @return boolean for match found.
   *
   * @throws AppException
   * @throws InformationalException
   */
  private boolean matchEvidenceDetails(final long relCaseParticipantRoleID,
      final ConcernRoleRelationshipDtls concernRoleRelationshipDtls,
      DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
      throws AppException, InformationalException {

    // Get the details from evidence.
    final long relatedParticipantValue = Long.parseLong(
      dynamicEvidenceDataDetails.getAttribute(
        "relatedParticipant").getValue());

    final String relationshipTypeValue = dynamicEvidenceDataDetails.getAttribute(
      "relationshipType").getValue();

    // fromDate is compared with the relationship's startDate. Evidence whose start date differs
    // from the relationship record does not match.
    final Date fromDateValue = (Date) DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("fromDate"));

    // Match the details provided with evidence.
    return (relatedParticipantValue == relCaseParticipantRoleID)
        && relationshipTypeValue.equals(concernRoleRelationshipDtls.relationshipType)
            && fromDateValue.equals(concernRoleRelationshipDtls.startDate);
  }

  // __________________________________________________________________________
  /**
   * Retrieves the PDC case for a participant.
   *
   * @param concernRoleID The concernRoleID of the participant.
   *
   * @return The CaseID of the found PDC case.
   *
   * @throws AppException
   * @throws InformationalException
   */
  private long getPDCCaseForParticipant(final long concernRoleID)
      throws AppException, InformationalException {

    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    final CaseByConcernRoleIDStatusAndTypeKey concernRoleIDAndTypeKey = new CaseByConcernRoleIDStatusAndTypeKey();
    // Zero means no open participant data case was found, and the caller tests for it.
    long caseIDRet = 0;

    // Retrieve PDC case.
    concernRoleIDAndTypeKey.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    concernRoleIDAndTypeKey.statusCode = CASESTATUS.OPEN;
    concernRoleIDAndTypeKey.concernRoleID = concernRoleID;
    final CaseHeaderDtlsList caseHeaderDtlsList = caseHeaderObj.searchByConcernRoleIDStatusAndType(
      concernRoleIDAndTypeKey);

    // Return the found CaseID.
    if (!caseHeaderDtlsList.dtls.isEmpty()) {
      // If several open participant data cases exist, only the first one returned is used.
      caseIDRet = caseHeaderDtlsList.dtls.item(0).caseID;
    }

    return caseIDRet;
  }
}
