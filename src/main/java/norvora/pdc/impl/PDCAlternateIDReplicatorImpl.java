/*
 * Replicates alternate-ID evidence changes onto the legacy ConcernRoleAlternateID records. Insert
 * reads the dynamic evidence through the evidence controller, maps it into
 * ParticipantAlternateIDDetails together with every registered extender, and inserts a new NORMAL
 * record under a fresh unique ID. Modify finds legacy records matching the previously active
 * evidence by type and identifier and rewrites each from the new evidence. Remove first validates,
 * then marks the matched records CANCELLED instead of deleting them. The injected extender set is
 * shared by every mapping, and the read-then-map sequence recurs in insert, modify and lookup.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleAlternateIDFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.intf.ConcernRoleAlternateID;
import norvora.core.intf.UniqueID;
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
import norvora.core.struct.AlternateIDReadmultiDtls;
import norvora.core.struct.AlternateIDReadmultiDtlsList;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleAlternateIDDtls;
import norvora.core.struct.ConcernRoleAlternateIDKey;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.PDCEVIDENCEREMOVALVALIDATIONS;
import norvora.pdc.struct.ParticipantAlternateIDDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Bound as a singleton, so the one extender set below serves every replication call.
 */
@Singleton
class PDCAlternateIDReplicatorImpl implements PDCAlternateIDReplicator {

  /**
   * Every extender in this set runs after the base fields are mapped, so an extender can read or
   * overwrite any mapped field.
   */
  @Inject
  private Set<PDCAlternateIDReplicatorExtender> pdcAlternateIDReplicatorExtenders;

  /**
   * Members are injected here explicitly, so the extender set is filled even when the instance is
   * built by calling this constructor directly.
   */
  protected PDCAlternateIDReplicatorImpl() {

    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Builds one new legacy record from the evidence named by the descriptor; no existing legacy
   * record is looked up or changed.
   */
  @Override
  public void replicateInsertEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException {

    ParticipantAlternateIDDetails participantAlternateIDDetails = new ParticipantAlternateIDDetails();

    // Get underlying evidence.
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface)
        EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    // relatedID identifies the evidence record itself, and together with evidenceType it selects
    // what the controller reads.
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    // Mapping runs before concernRoleID and statusCode are set, so those two always come from the
    // descriptor and NORMAL even if an extender set them.
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails, participantAlternateIDDetails);

    participantAlternateIDDetails.concernRoleID = evidenceDescriptorDtls.participantID;
    participantAlternateIDDetails.statusCode = RECORDSTATUS.NORMAL;

    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();

    // assign copies the matching fields from the mapped details; the record's own ID is set
    // afterwards so assign cannot leave it at a copied or default value.
    concernRoleAlternateIDDtls.assign(participantAlternateIDDetails);

    // set a new unique ID for the legacy record.
    concernRoleAlternateIDDtls.concernRoleAlternateID = uniqueIDObj.getNextID();

    // insert the legacy record using pdcInsert.
    concernRoleAlternateIDObj.pdcInsert(concernRoleAlternateIDDtls);

    // Stores the new legacy ID in transaction facade scope under the PDCAlternateID class name,
    // where later code in the same transaction can read it.
    TransactionInfo.setFacadeScopeObject(PDCAlternateID.class.getName(),
        concernRoleAlternateIDDtls.concernRoleAlternateID);
  }


  /**
   * Matching uses the previous active descriptor because the legacy rows still carry the old type
   * and identifier; searching with the new evidence would miss rows whose alternateID has just
   * changed.
   */
  @Override
  public void replicateModifyEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls,
      EvidenceDescriptorDtls previousActiveEvidDescriptorDtls)
  throws AppException, InformationalException {

    // get list of identifications to be updated.
    List<ConcernRoleAlternateIDKey> concernRoleAlternateIDKeyList =
        findLegacyRecordsToUpdate(previousActiveEvidDescriptorDtls);

    // update all records matching the type
    for (ConcernRoleAlternateIDKey concernRoleAlternateIDKey : concernRoleAlternateIDKeyList) {
      // Each matched row is rewritten from the new evidence; when nothing matches, nothing is
      // inserted or changed.
      modifyAlternateID(concernRoleAlternateIDKey, evidenceDescriptorDtls);
    }

  }

  /**
   * Validation runs first and throws before any legacy record is touched.
   */
  @Override
  public void replicateRemoveEvidence(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException {

    validateEvidenceRemoval(evidenceDescriptorDtls);

    // get list of legacy alternateIDDtls to be removed.
    List<ConcernRoleAlternateIDKey> concernRoleAlternateIDKeyList =
        findLegacyRecordsToUpdate(evidenceDescriptorDtls);

    // update all records matching
    // update record to set it to cancelled.
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    // Each matched row is read whole so that only its status changes and its other fields and
    // version are written back unchanged.
    for (ConcernRoleAlternateIDKey concernRoleAlternateIDKey : concernRoleAlternateIDKeyList) {
      ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);
      concernRoleAlternateIDDtls.statusCode = RECORDSTATUS.CANCELLED;
      // Rows are cancelled rather than deleted, and because lookup searches only NORMAL rows, a
      // cancelled row is never matched again.
      concernRoleAlternateIDObj.pdcModify(concernRoleAlternateIDKey, concernRoleAlternateIDDtls);
    }

  }


  /**
   * Writes objects in the Dynamic Evidence details to hard attributes
   *
   * @param dynamicEvidenceDataDetails
   *          the details from the dynamic evidence
   * @param details
   *          the participantAlternateIDDetails in which to store the hard
   *          attributes
   */
  private void assignDynamicEvidenceToDetails(DynamicEvidenceDataDetails dynamicEvidenceDataDetails,
      ParticipantAlternateIDDetails details)
  throws AppException, InformationalException {


    // Field mapping: alternateID and altIDType go to alternateID and typeCode, fromDate and toDate
    // become startDate and endDate through the type converter, comments are copied as they are.
    details.alternateID = dynamicEvidenceDataDetails.getAttribute("alternateID").getValue();
    details.typeCode = dynamicEvidenceDataDetails.getAttribute("altIDType").getValue();
    details.startDate = (Date) DynamicEvidenceTypeConverter.convert(dynamicEvidenceDataDetails.getAttribute("fromDate"));
    details.endDate = (Date) DynamicEvidenceTypeConverter.convert(dynamicEvidenceDataDetails.getAttribute("toDate"));
    details.comments = dynamicEvidenceDataDetails.getAttribute("comments").getValue();

    // With an empty set only the base fields are filled; with several extenders the set's
    // iteration order decides which write wins on a shared field.
    for (PDCAlternateIDReplicatorExtender pdcAlternateIDReplicatorExtender : pdcAlternateIDReplicatorExtenders) {
      pdcAlternateIDReplicatorExtender.assignDynamicEvidenceToExtendedDetails(dynamicEvidenceDataDetails, details);
    }

  }


  /**
   * Reads and maps the evidence named by the descriptor, then returns keys of the participant's
   * NORMAL legacy rows whose typeCode and alternateID both equal the mapped values.
   */
  @Override
  public List<ConcernRoleAlternateIDKey> findLegacyRecordsToUpdate(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException {

    List<ConcernRoleAlternateIDKey> concernRoleAlternateIDKeyList = new ArrayList<ConcernRoleAlternateIDKey>();
    // need identificationType to search alternateIDs records corresponding.
    ParticipantAlternateIDDetails participantAlternateIDDetails = new ParticipantAlternateIDDetails();

    // Get underlying DynamicEvidenceDateDetails.
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface)
        EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails, participantAlternateIDDetails);

    // get list of active alternateIDs of the participant
    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey = new ConcernRoleIDStatusCodeKey();
    concernRoleIDStatusCodeKey.concernRoleID = evidenceDescriptorDtls.participantID;
    // Only NORMAL rows are searched, so cancelled rows never receive updates or a second
    // cancellation.
    concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;
    AlternateIDReadmultiDtlsList alternateIDReadmultiDtlsList =
        concernRoleAlternateIDObj.searchByConcernRoleIDAndStatus(concernRoleIDStatusCodeKey);

    // keep records with matching typeCode and same alternateID when updating.
    for (AlternateIDReadmultiDtls alternateIDReadmultiDtls : alternateIDReadmultiDtlsList.dtls) {
      // Both fields must match exactly; for evidence with type T and identifier A1, rows (T, A1)
      // and (T, B2) yield only the first key, while two rows (T, A1) both match.
      if (alternateIDReadmultiDtls.typeCode.equals(participantAlternateIDDetails.typeCode) &&
          alternateIDReadmultiDtls.alternateID.equals(participantAlternateIDDetails.alternateID)) {
        ConcernRoleAlternateIDKey concernRoleAlternateIDKey = new ConcernRoleAlternateIDKey();
        concernRoleAlternateIDKey.concernRoleAlternateID = alternateIDReadmultiDtls.concernRoleAlternateID;
        concernRoleAlternateIDKeyList.add(concernRoleAlternateIDKey);
      }
    }

    // Empty when no legacy row matches, in which case modify and remove do nothing.
    return concernRoleAlternateIDKeyList;
  }

  /**
   * Update legacy alternate identification record.
   *
   * @param concernRoleAlternateIDKey
   *          the key of the legacy record to update
   * @param evidenceDescriptorDtls
   *          the descriptor of the evidence holding the new values
   */
  private void modifyAlternateID(ConcernRoleAlternateIDKey concernRoleAlternateIDKey,
      EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException {

    // Rebuilds the full row from the evidence instead of patching it, so every mapped field is
    // replaced.
    ParticipantAlternateIDDetails participantAlternateIDDetails = new ParticipantAlternateIDDetails();

    // Get underlying evidence.
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface)
        EvidenceControllerFactory.newInstance();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    EIEvidenceReadDtls eiEvidenceReadDtls = evidenceControllerObj.readEvidence(eiEvidenceKey);
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) eiEvidenceReadDtls.evidenceObject;
    assignDynamicEvidenceToDetails(dynamicEvidenceDataDetails, participantAlternateIDDetails);

    participantAlternateIDDetails.concernRoleID = evidenceDescriptorDtls.participantID;
    participantAlternateIDDetails.statusCode = RECORDSTATUS.NORMAL;

    ConcernRoleAlternateID concernRoleAlternateIDObj = ConcernRoleAlternateIDFactory.newInstance();
    ConcernRoleAlternateIDDtls concernRoleAlternateIDDtls = new ConcernRoleAlternateIDDtls();

    // The stored row is read only to carry its versionNo across; the freshly built struct would
    // otherwise hold the default version.
    ConcernRoleAlternateIDDtls concernRoleAlternateIDReadDtls = concernRoleAlternateIDObj.read(concernRoleAlternateIDKey);

    concernRoleAlternateIDDtls.assign(participantAlternateIDDetails);
    // versionNo and the key ID are set after assign so the copied details cannot overwrite them.
    concernRoleAlternateIDDtls.versionNo = concernRoleAlternateIDReadDtls.versionNo;
    // Keeping the key's ID makes the modify target the same row that was matched.
    concernRoleAlternateIDDtls.concernRoleAlternateID = concernRoleAlternateIDKey.concernRoleAlternateID;

    // update the legacy record using pdcModify.
    concernRoleAlternateIDObj.pdcModify(concernRoleAlternateIDKey, concernRoleAlternateIDDtls);
  }

  /**
   * Ensures that the participant Id Evidence instance can be removed.
   *
   * @param evidenceDescriptorDtls
   *          the EvidenceDescriptor entry of the specified participant ID
   *          Evidence instance
   */
  private void validateEvidenceRemoval(EvidenceDescriptorDtls evidenceDescriptorDtls)
  throws AppException, InformationalException {

    // Cannot delete identification rec if client is a duplicate client
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    // Removal is refused for a participant flagged as a duplicate client; throwWithLookup raises
    // the validation error.
    if (clientMergeObj.isConcernRoleDuplicate(concernRoleKey).statusInd) {

      ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(PDCEVIDENCEREMOVALVALIDATIONS.ERR_IDENTIFICATION_XRV_DUPLICATE_CLIENT_DELETE),
          "a", 0);
    }

    // Cannot delete identification rec if no active Identification
    // record exists on the case

    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface)
        EvidenceControllerFactory.newInstance();
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = evidenceDescriptorDtls.caseID;

    // Lists all active evidence on the descriptor's case, of every type.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList =
        evidenceControllerObj.listActive(caseKey);

    boolean identificationEvidenceExists = false;

    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // One active evidence record of the PDCIDENTIFICATION type is enough; the loop stops at the
      // first.
      if (ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCIDENTIFICATION)) {
        identificationEvidenceExists = true;
        break;
      }
    }
    // With no such record on the case, removal is refused with the final-record error.
    if (!identificationEvidenceExists) {
      ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(PDCEVIDENCEREMOVALVALIDATIONS.ERR_IDENTIFICATION_RV_FINAL_RECORD_DELETE),
          "a", 0);
    }

  }

}
