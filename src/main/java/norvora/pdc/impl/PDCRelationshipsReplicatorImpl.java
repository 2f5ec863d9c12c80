package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.MARITALSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.RELATIONSHIPRECIPTYPE;
import norvora.codetable.RELATIONSHIPTYPECODE;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ConcernRoleRelationshipFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleRelationship;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.intf.UniqueID;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.intf.CaseParticipantRole;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDTypeRelationship;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleRelationshipDtls;
import norvora.core.struct.ConcernRoleRelationshipDtlsList;
import norvora.core.struct.ConcernRoleRelationshipKey;
import norvora.core.struct.DuplicateRelationshipKey;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.core.struct.RelationshipByConcernRoleIDStatusKey;
import norvora.core.struct.RelationshipTypeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.fact.PDCPersonFactory;
import norvora.pdc.fact.PDCProspectPersonFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.PersonConcernRoleNonPDCDtls;
import norvora.pdc.struct.ProspectPersonConcernRoleNonPDCDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;

import java.util.Set;

/**
 * This class copies relationship evidence into ConcernRoleRelationship rows. An insert creates a
 * row and its reciprocal. A modify updates the matching row. A remove cancels it.
 */
@Singleton
class PDCRelationshipsReplicatorImpl implements PDCRelationshipsReplicator {
  
  /**
   * Every registered extender maps its own extension fields. With none registered, only the core
   * fields are filled.
   */
  @Inject
  private Set<PDCRelationshipsReplicatorExtender> pdcRelationshipsReplicatorExtenders;
  
  /**
   * The helper is fetched through a Provider at each use, not held as a single instance.
   */
  @Inject
  protected Provider<PDCParticipantHelper> pdcParticipantHelper;
  
  protected PDCRelationshipsReplicatorImpl() {

    // The members are injected here so the extender set and helper provider are filled even when
    // the instance is created directly rather than by Guice.
    GuiceWrapper.getInjector().injectMembers(this);

  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateInsertEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ConcernRoleRelationshipDtls concernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();

    // read Relationship evidence
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The descriptor's relatedID, not its own ID, is the key of the evidence record.
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    // get all of the details of the evidence
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(
      eiEvidenceKey);

    // The cast assumes relationship evidence is always dynamic evidence. Any other evidence object
    // fails here with ClassCastException.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      concernRoleRelationshipDtls);

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = new ConcernRoleRelationshipDtlsList();
    ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    ConcernRoleRelationshipDtls concernRoleRelationshipDtls1 = new ConcernRoleRelationshipDtls();
    DuplicateRelationshipKey duplicateRelationshipKey = new DuplicateRelationshipKey();
    long concernRoleRelationshipID = 0;
    long concernRoleRecipRelationshipID = 0;
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    ConcernRoleRelationshipDtls concernRoleRelationshipRecipDtls = new ConcernRoleRelationshipDtls();
    String concernRoleRelationshipRecipType = "";

    // retrieve participant info
    concernRoleKey.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

    // retrieve related participant info
    concernRoleKey.concernRoleID = concernRoleRelationshipDtls.relConcernRoleID;
    ConcernRoleDtls concernRoleRelDtls = concernRoleObj.read(concernRoleKey);

    // Search duplicate relationships
    // Check if relationship exist for
    // Participant = concernRoleRelationshipDtls.concernRoleID
    // Related Participant = concernRoleRelationshipDtls.relConcernRoleID
    // Relationship Type = concernRoleRelationshipDtls.relationshipType
    // Start Date = concernRoleRelationshipDtls.startDate
    // End Date = concernRoleRelationshipDtls.endDate
    // status = RECORDSTATUS.NORMAL
    duplicateRelationshipKey.concernRoleID = concernRoleDtls.concernRoleID;
    // This is the related participant's ID as read from ConcernRole, which equals relConcernRoleID
    // from the evidence.
    duplicateRelationshipKey.relConcernRoleID = concernRoleRelDtls.concernRoleID;
    duplicateRelationshipKey.relationshipType = concernRoleRelationshipDtls.relationshipType;
    duplicateRelationshipKey.startDate = concernRoleRelationshipDtls.startDate;
    duplicateRelationshipKey.endDate = concernRoleRelationshipDtls.endDate;
    duplicateRelationshipKey.statusCode = RECORDSTATUS.NORMAL;
    concernRoleRelationshipDtlsList = concernRoleRelationshipObj.searchDuplicateRelationship(
      duplicateRelationshipKey);

    // If a duplicate relationship is found, do not insert it again.
    if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {
      // Store the existing relationship ID in the transaction object, keyed
      // by the participant.
      TransactionInfo.setFacadeScopeObject(
        PDCRelationships.class.getName() + concernRoleDtls.concernRoleID,
        concernRoleRelationshipDtlsList.dtls.item(0).concernRoleRelationshipID);
      // Returning here skips the reciprocal check, the spouse marital update and both inserts. The
      // facade key is this package's PDCRelationships class name followed by the participant's
      // concern role ID, so participant 101 gives "norvora.pdc.impl.PDCRelationships101". The key
      // has only the participant in it, so a later relationship for the same participant in the
      // same transaction replaces the stored ID.
      return;
    }
    // Determine reciprocal relationship type
    if (concernRoleRelationshipDtls.relationshipType.length() > 0) {
      concernRoleRelationshipRecipType = CodeTable.getOneItem(
        RELATIONSHIPRECIPTYPE.TABLENAME,
        concernRoleRelationshipDtls.relationshipType,
        TransactionInfo.getProgramLocale());
      // An empty code table result means RELATIONSHIPRECIPTYPE has no fixed reciprocal for this
      // type, so the helper works it out from the participant's ID, type and relationship type. If
      // relationshipType is itself empty, neither lookup runs and the reciprocal type stays "".
      if (concernRoleRelationshipRecipType.length() == 0) {
        ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship = new ConcernRoleIDTypeRelationship();
        
        concernRoleIDTypeRelationship.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
        concernRoleIDTypeRelationship.concernRoleType = concernRoleRelationshipDtls.concernRoleType;
        concernRoleIDTypeRelationship.relationshipType = concernRoleRelationshipDtls.relationshipType;
        
        RelationshipTypeDetails relationshipTypeDetails =
          pdcParticipantHelper.get().determineRecipRelationshipType(
            concernRoleIDTypeRelationship);
        concernRoleRelationshipRecipType = relationshipTypeDetails.relationshipType;
      }
    }
    // Search duplicate reciprocal relationships
    // Check if relationship exist for
    // Participant = relConcernRoleDtls.concernRoleID
    // Related Participant = concernRoleDtls.concernRoleID
    // Relationship Type = concernRoleRelationshipRecipType
    // Start Date = concernRoleRelationshipDtls.startDate
    // End Date = concernRoleRelationshipDtls.endDate
    duplicateRelationshipKey.concernRoleID = concernRoleRelDtls.concernRoleID;
    // This second duplicate search swaps participant and related participant and uses the
    // reciprocal type. It still filters on RECORDSTATUS.NORMAL, because statusCode was set on this
    // reused key before the first search and is not set again.
    duplicateRelationshipKey.relConcernRoleID = concernRoleRelationshipDtls.concernRoleID;
    duplicateRelationshipKey.relationshipType = concernRoleRelationshipRecipType;
    duplicateRelationshipKey.startDate = concernRoleRelationshipDtls.startDate;
    duplicateRelationshipKey.endDate = concernRoleRelationshipDtls.endDate;
    concernRoleRelationshipDtlsList = concernRoleRelationshipObj.searchDuplicateRelationship(
      duplicateRelationshipKey);

    boolean createReciprocalRelationship = true;

    if (!concernRoleRelationshipDtlsList.dtls.isEmpty()) {
      // Do not create reciprocal relationship
      createReciprocalRelationship = false;
    }

    // Add details into the relationship tables from the EvidenceDtls
    concernRoleRelationshipID = uniqueIDObj.getNextID();
    // Both IDs are taken before the inserts because each row stores the other's ID: the main row's
    // concernRoleRecipRelationID is this value, and the reciprocal row gets the two IDs the other
    // way round.
    concernRoleRecipRelationshipID = uniqueIDObj.getNextID();
    // Marital status is set before the insert, and only when the participant is a person or
    // prospect person and the type is SPOUSE. modifyPerson itself checks the related participant's
    // type.
    if ((concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON) || concernRoleDtls.concernRoleType.equals(
      CONCERNROLETYPE.PROSPECTPERSON))
      && concernRoleRelationshipDtls.relationshipType.equals(
        RELATIONSHIPTYPECODE.SPOUSE)) {
      // modify person for participant
      modifyPerson(concernRoleDtls, concernRoleRelDtls,
        concernRoleRelationshipDtls);
    }
    // The copy brings in dates, type, end reason, comments and any extender fields. The lines
    // after it override the IDs, types and status.
    concernRoleRelationshipDtls1.assign(concernRoleRelationshipDtls);
    concernRoleRelationshipDtls1.concernRoleRelationshipID = concernRoleRelationshipID;
    concernRoleRelationshipDtls1.concernRoleRecipRelationID = concernRoleRecipRelationshipID;
    concernRoleRelationshipDtls1.concernRoleType = concernRoleDtls.concernRoleType;
    concernRoleRelationshipDtls1.relConcernRoleType = concernRoleRelDtls.concernRoleType;
    concernRoleRelationshipDtls1.relConcernRoleID = concernRoleRelDtls.concernRoleID;
    concernRoleRelationshipDtls1.statusCode = RECORDSTATUS.NORMAL;

    // perform the insert
    concernRoleRelationshipObj.pdcInsert(concernRoleRelationshipDtls1);

    if (createReciprocalRelationship) {
      // create the reciprocal relationship
      concernRoleRelationshipRecipDtls.assign(concernRoleRelationshipDtls1);
      concernRoleRelationshipRecipDtls.concernRoleID = concernRoleRelDtls.concernRoleID;
      concernRoleRelationshipRecipDtls.concernRoleType = concernRoleRelDtls.concernRoleType;
      concernRoleRelationshipRecipDtls.relConcernRoleType = concernRoleDtls.concernRoleType;
      concernRoleRelationshipRecipDtls.relConcernRoleID = concernRoleDtls.concernRoleID;
      concernRoleRelationshipRecipDtls.relationshipType = concernRoleRelationshipRecipType;
      concernRoleRelationshipRecipDtls.statusCode = RECORDSTATUS.NORMAL;
      concernRoleRelationshipRecipDtls.concernRoleRelationshipID = concernRoleRecipRelationshipID;
      // The reciprocal row copies the dates, end reason and comments from the main row, with
      // participant and related participant swapped and the reciprocal type, so the pair points at
      // each other.
      concernRoleRelationshipRecipDtls.concernRoleRecipRelationID = concernRoleRelationshipID;

      // perform the reciprocal insert
      concernRoleRelationshipObj.pdcInsert(concernRoleRelationshipRecipDtls);
    }

    // Record the new IDs on the relationship details
    concernRoleRelationshipDtls.concernRoleRelationshipID = concernRoleRelationshipID;
    concernRoleRelationshipDtls.concernRoleRecipRelationID = concernRoleRecipRelationshipID;

    // Store the new relationship ID in the transaction object, keyed by the
    // participant.
    TransactionInfo.setFacadeScopeObject(
      PDCRelationships.class.getName() + concernRoleDtls.concernRoleID,
      concernRoleRelationshipDtls1.concernRoleRelationshipID);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateModifyEvidence(final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
    throws AppException, InformationalException {

    // instance of evidence controller
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    // read evidence that is trying to be modified
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // set keys for the read
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(
      eiEvidenceKey);

    // get all of the details of the evidence
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    // The new evidence supplies the values to write. The previous evidence, read below, supplies
    // the keys used to find the existing row.
    ConcernRoleRelationshipDtls concernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      concernRoleRelationshipDtls);

    // read previous evidence
    EIEvidenceKey previousEIEvidenceKey = new EIEvidenceKey();

    // fill out the set keys for the read
    previousEIEvidenceKey.evidenceID = previousActiveEvidDescriptorDtls.relatedID;
    previousEIEvidenceKey.evidenceType = previousActiveEvidDescriptorDtls.evidenceType;
    EIEvidenceReadDtls previousEIEvidenceReadDtls = evidenceControllerObj.readEvidence(
      previousEIEvidenceKey);

    // get all of the details of the evidence
    DynamicEvidenceDataDetails previousDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) previousEIEvidenceReadDtls.evidenceObject;

    ConcernRoleRelationshipDtls previousConcernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();
    assignDynamicEvidenceToDetails(previousDynamicEvidenceDataDetails,
      previousConcernRoleRelationshipDtls);

    ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    RelationshipByConcernRoleIDStatusKey relationshipByConcernRoleIDStatusKey = new RelationshipByConcernRoleIDStatusKey();
    // Only rows owned by the previous evidence's participant with status NORMAL are searched. If
    // none match, nothing is changed.
    relationshipByConcernRoleIDStatusKey.concernRoleID = previousConcernRoleRelationshipDtls.concernRoleID;
    relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = concernRoleRelationshipObj.searchByConcernRoleIDAndStatus(
      relationshipByConcernRoleIDStatusKey);

    for (ConcernRoleRelationshipDtls legacyConcernRoleRelationshipDtls : concernRoleRelationshipDtlsList.dtls) {
      // A stored row is matched on related participant, relationship type and start date from the
      // previous evidence. The end date is not compared, so a row still matches after its end date
      // changes. Unlike removal there is no break, so every matching row is updated.
      if (legacyConcernRoleRelationshipDtls.relConcernRoleID == previousConcernRoleRelationshipDtls.relConcernRoleID && legacyConcernRoleRelationshipDtls.relationshipType.equals(
        previousConcernRoleRelationshipDtls.relationshipType)
        && legacyConcernRoleRelationshipDtls.startDate.equals(
          previousConcernRoleRelationshipDtls.startDate)) {
        ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
        ConcernRoleKey concernRoleKey = new ConcernRoleKey();
        ConcernRoleRelationshipKey concernRoleRelationshipExistingKey = new ConcernRoleRelationshipKey();
        ConcernRoleRelationshipDtls concernRoleRelationshipModDtls = new ConcernRoleRelationshipDtls();

        concernRoleKey.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
        // The participants are read from the new evidence, while the row being changed was found
        // through the previous evidence.
        ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey);

        concernRoleKey.concernRoleID = concernRoleRelationshipDtls.relConcernRoleID;
        ConcernRoleDtls concernRoleRelDtls = concernRoleObj.read(concernRoleKey);

        concernRoleRelationshipExistingKey.concernRoleRelationshipID = legacyConcernRoleRelationshipDtls.concernRoleRelationshipID;
        ConcernRoleRelationshipDtls concernRoleRelationshipExistingDtls = concernRoleRelationshipObj.read(
          concernRoleRelationshipExistingKey);

        // The row takes every value from the new evidence, but keeps the stored relationship ID,
        // reciprocal link and versionNo, so the modify is made against the version that was just
        // read.
        concernRoleRelationshipModDtls.assign(concernRoleRelationshipDtls);
        concernRoleRelationshipModDtls.concernRoleRelationshipID = concernRoleRelationshipExistingDtls.concernRoleRelationshipID;
        concernRoleRelationshipModDtls.concernRoleRecipRelationID = concernRoleRelationshipExistingDtls.concernRoleRecipRelationID;
        concernRoleRelationshipModDtls.versionNo = concernRoleRelationshipExistingDtls.versionNo;
        concernRoleRelationshipModDtls.statusCode = RECORDSTATUS.NORMAL;

        concernRoleRelationshipObj.pdcModify(
          concernRoleRelationshipExistingKey,
          concernRoleRelationshipModDtls);

        // This uses the new relationship type, so a change to SPOUSE marks both people married. A
        // change away from SPOUSE never resets marital status.
        if ((concernRoleDtls.concernRoleType.equals(
          CONCERNROLETYPE.PERSON)
          || concernRoleDtls.concernRoleType.equals(
            CONCERNROLETYPE.PROSPECTPERSON))
          && concernRoleRelationshipModDtls.relationshipType.equals(
            RELATIONSHIPTYPECODE.SPOUSE)) {
          modifyPerson(concernRoleDtls, concernRoleRelDtls,
            concernRoleRelationshipDtls);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void replicateRemoveEvidence(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // If the participant is a duplicate client, raise a validation error.
    validateEvidenceRemoval(evidenceDescriptorDtls);

    // read relationship evidence
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    // get all of the details of the evidence
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(
      eiEvidenceKey);

    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;

    ConcernRoleRelationshipDtls concernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails,
      concernRoleRelationshipDtls);

    // check if the relationship is still valid
    ConcernRoleRelationship concernRoleRelationshipObj = ConcernRoleRelationshipFactory.newInstance();
    RelationshipByConcernRoleIDStatusKey relationshipByConcernRoleIDStatusKey = new RelationshipByConcernRoleIDStatusKey();
    // The search uses the evidence's own participant, since on removal the evidence being removed
    // is the last active version.
    relationshipByConcernRoleIDStatusKey.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
    relationshipByConcernRoleIDStatusKey.statusCode = RECORDSTATUS.NORMAL;

    ConcernRoleRelationshipDtlsList concernRoleRelationshipDtlsList = concernRoleRelationshipObj.searchByConcernRoleIDAndStatus(
      relationshipByConcernRoleIDStatusKey);

    ConcernRoleRelationshipKey concernRoleRelationshipKey = new ConcernRoleRelationshipKey();

    for (ConcernRoleRelationshipDtls legacyConcernRoleRelationshipDtls : concernRoleRelationshipDtlsList.dtls) {
      // A row is matched on related participant, type and start date. The end date is not
      // compared.
      if (legacyConcernRoleRelationshipDtls.relConcernRoleID == concernRoleRelationshipDtls.relConcernRoleID && legacyConcernRoleRelationshipDtls.relationshipType.equals(
        concernRoleRelationshipDtls.relationshipType)
        && legacyConcernRoleRelationshipDtls.startDate.equals(
          concernRoleRelationshipDtls.startDate)) {
        // Update Relationships entity with status as CANCELLED
        concernRoleRelationshipKey.concernRoleRelationshipID = legacyConcernRoleRelationshipDtls.concernRoleRelationshipID;
        // The evidence-derived details are replaced here by the stored row, so the modify writes
        // back the stored values with only the status changed.
        concernRoleRelationshipDtls = concernRoleRelationshipObj.read(
          concernRoleRelationshipKey);
        // Removal is logical: the row stays with status CANCELLED, and later NORMAL-status
        // searches no longer return it.
        concernRoleRelationshipDtls.statusCode = RECORDSTATUS.CANCELLED;
        concernRoleRelationshipObj.pdcModify(concernRoleRelationshipKey,
          concernRoleRelationshipDtls);
        // Only the first matching row is cancelled. If nothing matches, the removal changes
        // nothing.
        break;
      }
    }
  }

  /**
   * Find logically identical reciprocal evidence, if any.
   * @param eiEvidenceKey Evidence key, reused for reading related evidence.
   * @param concernRoleRelationshipDtls Relationship details.
   * @return True if logically reciprocal evidence exists, false otherwise.
   * @throws AppException
   * @throws InformationalException
   */
  private boolean findLogicallyIdenticalReciprocalEvidence(
    final EIEvidenceKey eiEvidenceKey,
    final ConcernRoleRelationshipDtls concernRoleRelationshipDtls)
    throws AppException, InformationalException {

    // instance of evidence controller
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();

    boolean logicallyIdenticalReciprocalEvidenceExists = false;

    // fill out the concern role key
    ConcernRoleKey relConcernRoleKey = new ConcernRoleKey();
    relConcernRoleKey.concernRoleID = concernRoleRelationshipDtls.relConcernRoleID;

    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // determine if the related concern role is PDC enabled
    if (pdcUtil.isPDCEnabled(relConcernRoleKey).enabled) {
      // initialise reciprocal relationship type
      String relatedConcernRoleRelationshipRecipType = CodeTable.getOneItem(
        RELATIONSHIPRECIPTYPE.TABLENAME,
        concernRoleRelationshipDtls.relationshipType,
        TransactionInfo.getProgramLocale());
      if (relatedConcernRoleRelationshipRecipType.length() == 0) {
        ConcernRoleIDTypeRelationship concernRoleIDTypeRelationship = new ConcernRoleIDTypeRelationship();

        concernRoleIDTypeRelationship.concernRoleID = concernRoleRelationshipDtls.concernRoleID;
        concernRoleIDTypeRelationship.concernRoleType = concernRoleRelationshipDtls.concernRoleType;
        concernRoleIDTypeRelationship.relationshipType = concernRoleRelationshipDtls.relationshipType;

        RelationshipTypeDetails relationshipTypeDetails =
          pdcParticipantHelper.get().determineRecipRelationshipType(
            concernRoleIDTypeRelationship);
        relatedConcernRoleRelationshipRecipType = relationshipTypeDetails.relationshipType;
      }

      // get pdc case id and casep id based on concern role id
      PDCCaseIDCaseParticipantRoleID relatedPDCCaseIDCaseParticipantRoleID = pdcUtil.getPDCCaseIDCaseParticipantRoleID(
        relConcernRoleKey);

      CaseKey caseKey = new CaseKey();
      caseKey.caseID = relatedPDCCaseIDCaseParticipantRoleID.caseID;
      // check if reciprocal evidence exists on the related client's PDC
      ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj.listActive(
        caseKey);
      for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
        if (ecActiveEvidenceDtls.evidenceType.equals(
          PDCConst.PDCRELATIONSHIPS)) {
          // read evidence
          eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
          eiEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
          EIEvidenceReadDtls relatedEIEvidenceReadDtls = evidenceControllerObj.readEvidence(
            eiEvidenceKey);
          // get all of the details of the evidence
          DynamicEvidenceDataDetails relatedDynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) relatedEIEvidenceReadDtls.evidenceObject;
          ConcernRoleRelationshipDtls relatedConcernRoleRelationshipDtls = new ConcernRoleRelationshipDtls();
          assignDynamicEvidenceToDetails(relatedDynamicEvidenceDataDetails,
            relatedConcernRoleRelationshipDtls);
          // check to see if there is a logically identical relationship
          if (concernRoleRelationshipDtls.concernRoleID == relatedConcernRoleRelationshipDtls.relConcernRoleID && concernRoleRelationshipDtls.startDate.equals(
            relatedConcernRoleRelationshipDtls.startDate) && relatedConcernRoleRelationshipDtls.relationshipType.equals(
              relatedConcernRoleRelationshipRecipType)) {
            logicallyIdenticalReciprocalEvidenceExists = true;
            break;
          }
        }
      }
    }
    return logicallyIdenticalReciprocalEvidenceExists;
  }

  /**
   * This method populates a relationships object with fields from dynamic
   * evidence object.
   * @param dynamicEvidenceDataDetails
   * @param details reference of Relationship details struct.
   * @throws AppException
   * @throws InformationalException
   */
  private void assignDynamicEvidenceToDetails(
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
    final ConcernRoleRelationshipDtls details)
    throws AppException, InformationalException {

    // Instantiate an entity for Case Participant Roles
    CaseParticipantRole caseParticipantRoleObj = CaseParticipantRoleFactory.newInstance();

    // Convert the participant ID and related case participant
    // ID from their value in the dynamic evidence to something that
    // can be used in key structs
    long caseParticipantRoleID = Long.parseLong(
      dynamicEvidenceDataDetails.getAttribute("participant").getValue());
    // The "participant" and "relatedParticipant" attributes hold case participant role IDs as
    // decimal text, for example "12345" gives 12345. Empty or non-numeric text makes
    // Long.parseLong throw NumberFormatException before anything is read.
    long relCaseParticipantRoleID = Long.parseLong(
      dynamicEvidenceDataDetails.getAttribute("relatedParticipant").getValue());

    // Declare a Case Participant Role key struct
    CaseParticipantRoleKey caseParticipantRoleKey = new CaseParticipantRoleKey();
    // Populate the caseParticipantRoleID field of the case participant role
    // key struct
    caseParticipantRoleKey.caseParticipantRoleID = caseParticipantRoleID;
    // Declare a case participant role details struct
    CaseParticipantRoleDtls caseParticipantRoleDtls = null;
    // Set participant role details struct by reading the case participant role
    // entity. This is in order to read-out the participant role ID
    // from the case participant role details struct.
    caseParticipantRoleDtls = caseParticipantRoleObj.read(
      caseParticipantRoleKey);
    // Set participant ID in details struct.
    details.concernRoleID = caseParticipantRoleDtls.participantRoleID;

    // Declare and populate a concern role key struct
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The concern role ID comes from the case participant role's participantRoleID, not from the
    // evidence, so the evidence holds only case-level participant IDs.
    concernRoleKey.concernRoleID = details.concernRoleID;
    // Read the concern role type based on the concern role ID and
    // set it in details struct
    details.concernRoleType = ConcernRoleFactory.newInstance().readConcernRoleType(
      concernRoleKey).concernRoleType;

    // Repeat the same steps for the related participant / case participant
    // role.
    caseParticipantRoleKey.caseParticipantRoleID = relCaseParticipantRoleID;
    // The same key object is reused for the related participant. The participant's values are
    // already copied into details, so overwriting the key loses nothing.
    caseParticipantRoleDtls = caseParticipantRoleObj.read(
      caseParticipantRoleKey);

    details.relConcernRoleID = caseParticipantRoleDtls.participantRoleID;

    concernRoleKey.concernRoleID = details.relConcernRoleID;
    details.relConcernRoleType = ConcernRoleFactory.newInstance().readConcernRoleType(
      concernRoleKey).concernRoleType;

    // Convert the dynamic evidence date attributes into date values and set
    // them in details struct
    details.startDate = (Date) DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("fromDate"));
    // The dates go through the dynamic evidence type converter and are cast to Date. A converter
    // result of another type would fail this cast.
    details.endDate = (Date) DynamicEvidenceTypeConverter.convert(
      dynamicEvidenceDataDetails.getAttribute("toDate"));

    details.relationshipType = dynamicEvidenceDataDetails.getAttribute(
      "relationshipType").getValue();

    details.relEndReasonCode = dynamicEvidenceDataDetails.getAttribute(
      "endReason").getValue();
    details.comments = dynamicEvidenceDataDetails.getAttribute(
      "comments").getValue();

    // Allow extension implementations to map their extension fields
    for (PDCRelationshipsReplicatorExtender pdcRelationshipsReplicatorExtender : pdcRelationshipsReplicatorExtenders) {
      // Extenders run after all core fields are set, so each one can read or overwrite them. When
      // the set is empty, nothing more is mapped.
      pdcRelationshipsReplicatorExtender.assignDynamicEvidenceToExtendedDetails(
        dynamicEvidenceDataDetails, details);
    }

  }
  
  /**
   * This method sets the marital status of the participant and the related
   * participant to married, where not already set.
   * @param concernRoleDtls The participant's concern role details.
   * @param concernRoleRelDtls The related participant's concern role details.
   * @param dtls The relationship details being set.
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyPerson(final ConcernRoleDtls concernRoleDtls,
    final ConcernRoleDtls concernRoleRelDtls,
    final ConcernRoleRelationshipDtls dtls)
    throws AppException, InformationalException {

    norvora.pdc.intf.PDCPerson pdcPersonObj = PDCPersonFactory.newInstance();
    norvora.pdc.intf.PDCProspectPerson pdcProspectPersonObj = PDCProspectPersonFactory.newInstance();
    ProspectPersonConcernRoleNonPDCDtls prospectPersonConcernRoleNonPDCDtls = new ProspectPersonConcernRoleNonPDCDtls();
    PersonConcernRoleNonPDCDtls personConcernRoleNonPDCDtls = new PersonConcernRoleNonPDCDtls();
    Person personObj = PersonFactory.newInstance();
    PersonKey personKey = new PersonKey();
    ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();
    ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

    // Each of the four blocks below handles one case: participant or related participant, person
    // or prospect person. A participant that is neither type is left unchanged. The status is only
    // ever set to MARRIED, never cleared.
    if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
      // modify person for participant
      // set key
      personKey.concernRoleID = dtls.concernRoleID;
      // read
      PersonDtls personDtls = personObj.read(personKey);
      // set the person if not already set to Marital Status = Married
      if(!personDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)){
        // set marital status
        personDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        // create structure for pdc modify function
        personConcernRoleNonPDCDtls.concernRoleID = personDtls.concernRoleID;
        // The holder object is shared by both person blocks. Assigning here replaces any values
        // left by the participant's block.
        personConcernRoleNonPDCDtls.personDtls.assign(personDtls);
        // concernDtls is left null so that only the person details are passed to the modify.
        personConcernRoleNonPDCDtls.concernDtls = null;
        // modify
        pdcPersonObj.modifyNonPDCDetails(personConcernRoleNonPDCDtls);
      }
    }

    if (concernRoleRelDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
      // modify person for related participant
      // set key
      personKey.concernRoleID = dtls.relConcernRoleID;
      // read
      PersonDtls personDtls = personObj.read(personKey);
      // set the person if not already set to Marital Status = Married
      if(!personDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)){
        // set marital status
        personDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        // create structure for pdc modify function
        personConcernRoleNonPDCDtls.concernRoleID = personDtls.concernRoleID;
        personConcernRoleNonPDCDtls.personDtls.assign(personDtls);
        personConcernRoleNonPDCDtls.concernDtls = null;
        // modify
        pdcPersonObj.modifyNonPDCDetails(personConcernRoleNonPDCDtls);
      }
    }

    if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PROSPECTPERSON)) {
      // modify person for participant
      // set key
      prospectPersonKey.concernRoleID = dtls.concernRoleID;
      // read
      ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
        prospectPersonKey);
      // set the person if not already set to Marital Status = Married
      if (!prospectPersonDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)){
        // set marital status
        prospectPersonDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        // create structure for pdc modify function
        prospectPersonConcernRoleNonPDCDtls.concernRoleID = prospectPersonDtls.concernRoleID;
        prospectPersonConcernRoleNonPDCDtls.prospectPersonDtls.assign(
          prospectPersonDtls);
        // concernRoleDtls is left null so that only the prospect person details are passed to the
        // modify.
        prospectPersonConcernRoleNonPDCDtls.concernRoleDtls = null;
        // modify
        pdcProspectPersonObj.modifyNonPDCDetails(
          prospectPersonConcernRoleNonPDCDtls);
      }
    }

    if (concernRoleRelDtls.concernRoleType.equals(
      CONCERNROLETYPE.PROSPECTPERSON)) {
      // modify person for related participant
      // set key
      prospectPersonKey.concernRoleID = dtls.relConcernRoleID;
      // read
      ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(
        prospectPersonKey);
      // set the person if not already set to Marital Status = Married
      if(!prospectPersonDtls.maritalStatusCode.equals(MARITALSTATUS.MARRIED)){
        // set marital status
        prospectPersonDtls.maritalStatusCode = MARITALSTATUS.MARRIED;
        // create structure for pdc modify function
        prospectPersonConcernRoleNonPDCDtls.concernRoleID = prospectPersonDtls.concernRoleID;
        // The holder is shared with the participant's prospect block. Assigning here replaces its
        // earlier values.
        prospectPersonConcernRoleNonPDCDtls.prospectPersonDtls.assign(
          prospectPersonDtls);
        prospectPersonConcernRoleNonPDCDtls.concernRoleDtls = null;
        // modify
        pdcProspectPersonObj.modifyNonPDCDetails(
          prospectPersonConcernRoleNonPDCDtls);
      }
    }
  }

  /**
   * Validation manager method which throws a validation failure message if
   * the participant of the evidence is a duplicate client.
   * @param evidenceDescriptorDtls The evidence descriptor being removed.
   * @throws AppException
   * @throws InformationalException
   */
  private void validateEvidenceRemoval(final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    // The check uses the descriptor's participantID. Removal is refused for a concern role that
    // client merge marks as a duplicate.
    if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(PDCEVIDENCEREMOVALVALIDATIONS.ERR_RELATIONSHIPS_XRV_DUPLICATE_CLIENT_DELETE), "a", 0);
    }
  }
}
